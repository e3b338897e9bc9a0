/*
 * Spring Data access to Photo rows, found by nip with the active and deleted flags, or by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Photo;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PhotoRepository extends JpaRepository<Photo, Long> {
    /**
     * Gives null when no row matches, and throws if several rows share the nip and flags.
     */
    @Query("SELECT x FROM Photo x WHERE x.nip = :nip AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    Photo findByIsActive(String nip, Boolean isActive, Boolean isDeleted);

    Optional<Photo> findByCode(String code);
}

/*
 * Spring Data access to Peserta rows, found by nip with the active and deleted flags, or by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Peserta;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PesertaRepository extends JpaRepository<Peserta, Long> {
    /**
     * Gives null when no row matches, and throws if several rows share the nip and flags.
     */
    @Query("SELECT x FROM Peserta x WHERE x.nip = :nip AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    Peserta findByIsActive(String nip, Boolean isActive, Boolean isDeleted);

    Optional<Peserta> findByCode(String code);
}

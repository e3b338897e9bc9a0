/*
 * Spring Data access to Sertifikat rows, found by nip, keterangan and both flags, or by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Sertifikat;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SertifikatRepository extends JpaRepository<Sertifikat, Long> {
    /**
     * Single result: no match gives null, and several matches make Spring Data throw.
     */
    @Query("SELECT x FROM Sertifikat x WHERE x.nip = :nip AND x.keterangan = :keterangan AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    Sertifikat findByIsActive(String nip, String keterangan, Boolean isActive, Boolean isDeleted);

    Optional<Sertifikat> findByCode(String code);
}

/*
 * Spring Data access to Jurnal rows: one JPQL lookup by nip, keterangan and both flags, plus a
 * derived lookup by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Jurnal;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface JurnalRepository extends JpaRepository<Jurnal, Long> {
    /**
     * Returns a single Jurnal, so no match gives null and more than one matching row makes Spring
     * Data throw.
     */
    @Query("SELECT x FROM Jurnal x WHERE x.nip = :nip AND x.keterangan = :keterangan AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    Jurnal findByIsActive(String nip, String keterangan, Boolean isActive, Boolean isDeleted);

    Optional<Jurnal> findByCode(String code);
}

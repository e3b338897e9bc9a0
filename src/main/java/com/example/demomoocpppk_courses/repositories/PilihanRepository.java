/*
 * Spring Data access to Pilihan rows, listed by nip, keterangan and both flags, or found by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Pilihan;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PilihanRepository extends JpaRepository<Pilihan, Long> {
    /**
     * Returns every matching answer, or an empty list; the tests expect two rows after two posts
     * with the same keterangan.
     */
    @Query("SELECT x FROM Pilihan x WHERE x.nip = :nip AND x.keterangan = :keterangan AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    List<Pilihan> findByIsActive(String nip, String keterangan, Boolean isActive, Boolean isDeleted);

    Optional<Pilihan> findByCode(String code);
}

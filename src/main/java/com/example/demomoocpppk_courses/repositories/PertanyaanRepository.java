/*
 * Spring Data access to Pertanyaan rows, with a filtered list lookup and a derived lookup by code.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Pertanyaan;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PertanyaanRepository extends JpaRepository<Pertanyaan, Long> {
    /**
     * Rows with item '0' match whatever item is asked for, so asking for item 3 returns the rows
     * with item 3 plus every row with item 0.
     */
    @Query("SELECT x FROM Pertanyaan x WHERE x.type = :type AND (x.item = :item OR x.item = '0') AND x.keterangan = :keterangan AND x.isActive = :isActive AND x.isDeleted = :isDeleted")
    List<Pertanyaan> findByIsActive(String type, String item, String keterangan, Boolean isActive, Boolean isDeleted);

    Optional<Pertanyaan> findByCode(String code);
}

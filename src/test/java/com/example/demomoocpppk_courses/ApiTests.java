/*
 * Drives every controller through MockMvc inside a full Spring context, checking each Response
 * message and following records through add, read, update and delete. Before the context starts, a
 * static hook creates a temporary upload folder, picks a free port, launches the BKN stub on it
 * and waits until it accepts connections. The hook then points bkn.url and file.upload-dir at
 * them. All tests share one database and one stub process, so each test uses its own nip values to
 * keep lookups apart.
 */
package com.example.demomoocpppk_courses;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

// Every job over HTTP, against an in-memory H2, a temporary upload folder and stubs/bkn_api.py
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
class ApiTests {

    /**
     * Two nip values the stub is expected to know; the BKN tests compare the data returned for
     * them.
     */
    static final String BUDI = "199001012015031001", SITI = "199205152019032002";
    /**
     * Set in the static hook, then read by the tests and by the teardown.
     */
    static Path uploads;
    static Process bkn;

    @Autowired
    MockMvc mvc;

    /**
     * Runs before the application context is built, so the values registered here reach the beans
     * that read these properties at startup.
     */
    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) throws Exception {
        uploads = Files.createTempDirectory("uploads");
        int port;
        // Binding port 0 lets the system choose a free port; the socket closes again so the stub
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // inheritIO sends the stub's output to the test console; the script path is taken relative
        // to the working directory.
        bkn = new ProcessBuilder("python3", "stubs/bkn_api.py", String.valueOf(port)).inheritIO().start();
        // Polls about 10 seconds in all: 101 attempts with 100 ms sleeps between them, and the
        // last connection error is rethrown when i reaches 100.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                break;
            } catch (Exception e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
        // The suppliers are read later, when the properties are resolved; port and uploads are
        // captured here.
        registry.add("bkn.url", () -> "http://localhost:" + port);
        registry.add("file.upload-dir", uploads::toString);
    }

    /**
     * Stops the stub process once all tests have run.
     */
    @AfterAll
    static void stopBkn() {
        bkn.destroy();
    }

    /**
     * Requires HTTP 200 on every call, so results such as "not found" are told apart only by the
     * exact message; the parsed body is returned for further reads.
     */
    DocumentContext call(MockHttpServletRequestBuilder request, String message) throws Exception {
        DocumentContext json = JsonPath.parse(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
        assertEquals(message, json.read("$.message"));
        return json;
    }

    static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    @Test
    void peserta() throws Exception {
        String body = "{\"nip\":\"111\",\"nama\":\"Andi\",\"jenisKelamin\":\"Laki-laki\"}";
        String code = call(json(post("/peserta"), body), "created success").read("$.data.code");
        // A second post with the same nip but another name returns "success" with the first code,
        // and the stored name stays Andi.
        assertEquals(code, call(json(post("/peserta"), body.replace("Andi", "Other")), "success").read("$.data.code"));
        assertEquals("Andi", call(get("/peserta/111"), "success").read("$.data.nama"));

        call(json(put("/peserta/" + code), "{\"nip\":\"111\",\"nama\":\"Andika\"}"), "updated success");
        assertEquals("Andika", call(get("/peserta/111"), "success").read("$.data.nama"));

        call(delete("/peserta/" + code), "deleted success");
        // After the delete, the lookup by nip finds nothing.
        call(get("/peserta/111"), "not found");
    }

    @Test
    void jurnal() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "jurnal.pdf", "application/pdf", "isi jurnal".getBytes());
        // Uploads a file with keterangan harian; the response carries the stored file name, the
        // download URL and an item of "10".
        DocumentContext added = call(multipart("/jurnal/222").file(file).param("keterangan", "harian"), "created success");
        String fileName = added.read("$.data.file");
        assertEquals("10", added.read("$.data.item"));
        // Fetches the download URL through MockMvc to show FileController serves the bytes just
        // written.
        assertEquals("isi jurnal", mvc.perform(get((String) added.read("$.data.urlFile"))).andReturn().getResponse().getContentAsString());

        assertEquals(fileName, call(get("/jurnal/222").param("keterangan", "harian"), "success").read("$.data.file"));
        // The keterangan is part of the match, so another value finds nothing.
        call(get("/jurnal/222").param("keterangan", "mingguan"), "not found");

        call(delete("/jurnal/" + added.read("$.data.code")), "deleted success");
        // Deleting the record also removes its file from the temporary upload folder.
        assertFalse(Files.exists(uploads.resolve(fileName)));
        call(get("/jurnal/222").param("keterangan", "harian"), "not found");
    }

    @Test
    void photo() throws Exception {
        // A two-byte upload; only its presence on disk and its content type are checked.
        DocumentContext added = call(multipart("/photo/333").file(new MockMultipartFile("file", "foto.png", "image/png", new byte[] {1, 2})), "created success");
        String fileName = added.read("$.data.file");
        assertTrue(Files.exists(uploads.resolve(fileName)));
        assertEquals("image/png", call(get("/photo/333"), "success").read("$.data.type"));

        call(delete("/photo/" + added.read("$.data.code")), "deleted success");
        assertFalse(Files.exists(uploads.resolve(fileName)));
        call(get("/photo/333"), "not found");
    }

    @Test
    void pilihan() throws Exception {
        String code = call(json(post("/pilihan/444"), "{\"jawaban\":\"A\",\"item\":\"1\",\"keterangan\":\"tryout\"}"), "created success").read("$.data.code");
        call(json(post("/pilihan/444"), "{\"jawaban\":\"B\",\"item\":\"2\",\"keterangan\":\"tryout\"}"), "created success");
        // Two answers with the same keterangan but different items are both listed.
        assertEquals(2, (int) call(get("/pilihan/444").param("keterangan", "tryout"), "success").read("$.data.length()"));

        DocumentContext updated = call(json(put("/pilihan/" + code), "{\"jawaban\":\"C\",\"nilai\":5.0,\"item\":\"1\",\"keterangan\":\"tryout\"}"), "updated success");
        assertEquals("C", updated.read("$.data.jawaban"));
        // Read as Double so it compares with the double literal 5.0.
        assertEquals(5.0, updated.read("$.data.nilai", Double.class));

        call(delete("/pilihan/" + code), "deleted success");
        // After the first answer is deleted, only B remains, at index 0.
        assertEquals("B", call(get("/pilihan/444").param("keterangan", "tryout"), "success").read("$.data[0].jawaban"));
    }

    @Test
    void sertifikat() throws Exception {
        String code = call(json(post("/sertifikat/555"), "{\"keterangan\":\"latsar\"}"), "created success").read("$.data.code");
        // The lookup by nip and keterangan returns the same code that was created.
        assertEquals(code, call(get("/sertifikat/555").param("keterangan", "latsar"), "success").read("$.data.code"));

        call(delete("/sertifikat/" + code), "deleted success");
        call(get("/sertifikat/555").param("keterangan", "latsar"), "not found");
    }

    @Test
    void pertanyaan() throws Exception {
        // an essay always gets item "0"; a multiple-choice package is drawn from 1..6, one question each here
        String essay = call(json(post("/pertanyaan"), "{\"soal\":\"Jelaskan\",\"item\":\"3\",\"type\":\"skd\",\"keterangan\":\"essay\"}"), "created success").read("$.data.code");
        // Six questions, one for each item from 1 to 6, so whichever item is drawn yields exactly
        // one row.
        for (int item = 1; item <= 6; item++) {
            call(json(post("/pertanyaan"), "{\"soal\":\"Soal " + item + "\",\"item\":\"" + item + "\",\"type\":\"skd\",\"keterangan\":\"pg\"}"), "created success");
        }
        assertEquals(1, (int) call(get("/pertanyaan?type=skd&keterangan=pg"), "success").read("$.data.length()"));
        // The essay is found even though no item was requested to match it, because the query also
        // accepts item '0'.
        assertEquals("0", call(get("/pertanyaan?type=skd&keterangan=essay"), "success").read("$.data[0].item"));

        DocumentContext updated = call(json(put("/pertanyaan/" + essay), "{\"soal\":\"Uraikan\",\"item\":\"2\",\"type\":\"skd\",\"keterangan\":\"essay\"}"), "updated success");
        assertEquals("Uraikan", updated.read("$.data.soal"));
        assertEquals("0", updated.read("$.data.item"));

        call(delete("/pertanyaan/" + essay), "deleted success");
        call(get("/pertanyaan?type=skd&keterangan=essay"), "not found");
    }

    @Test
    void deleteUnknownCode() throws Exception {
        // An unknown code still answers HTTP 200, with "not found" as the message.
        call(delete("/jurnal/tidakada"), "not found");
    }

    @Test
    void addPesertaByBkn() throws Exception {
        // Creates a Peserta from the stub's data for the first nip; the values asserted below come
        // from the stub.
        DocumentContext added = call(post("/peserta/bkn/" + BUDI), "created success");
        assertEquals("Budi Santoso", added.read("$.data.nama"));
        // Birthplace and date are joined with a comma and a space.
        assertEquals("Bandung, 01-01-1990", added.read("$.data.tempatTanggalLahir"));
        // jenisKelamin is stored as a label, not a code.
        assertEquals("Laki-laki", added.read("$.data.jenisKelamin"));
        // A repeat post for the same nip returns the existing code with "success".
        assertEquals((String) added.read("$.data.code"), call(post("/peserta/bkn/" + BUDI), "success").read("$.data.code"));
        // A nip the stub does not know creates nothing, so the plain lookup fails too.
        call(post("/peserta/bkn/123"), "not found");
        call(get("/peserta/123"), "not found");
    }

    @Test
    void testPesertaByBkn() throws Exception {
        DocumentContext raw = call(get("/peserta/bkn/" + SITI), "success");
        assertEquals("Siti Rahmawati", raw.read("$.data.nama"));
        // The preview keeps BKN's raw code F rather than a label.
        assertEquals("F", raw.read("$.data.jenisKelamin"));
        call(get("/peserta/bkn/123"), "not found");
    }

    @Test
    void updatePesertaByBkn() throws Exception {
        // Created from BKN, then edited by hand, so the refresh has something to restore.
        String code = call(post("/peserta/bkn/" + SITI), "created success").read("$.data.code");
        call(json(put("/peserta/" + code), "{\"nip\":\"" + SITI + "\",\"nama\":\"Diubah\"}"), "updated success");

        // Refreshing from BKN overwrites the hand-edited name and turns the code F into its label.
        DocumentContext updated = call(put("/peserta/bkn/" + SITI), "updated success");
        assertEquals("Siti Rahmawati", updated.read("$.data.nama"));
        assertEquals("Perempuan", updated.read("$.data.jenisKelamin"));
        // Read back through the plain lookup, the stored row holds the jabatan value from BKN.
        assertEquals("Pengelola Data", call(get("/peserta/" + SITI), "success").read("$.data.jabatan"));

        // no stored peserta, and a stored peserta that BKN doesn't hold: nothing is changed
        call(put("/peserta/bkn/456"), "not found");
        call(json(post("/peserta"), "{\"nip\":\"789\",\"nama\":\"Andi\"}"), "created success");
        call(put("/peserta/bkn/789"), "not found");
        assertEquals("Andi", call(get("/peserta/789"), "success").read("$.data.nama"));
    }
}

package com.xy103.edu.question;

import android.app.Activity;

import com.xy103.edu.Host;
import com.xy103.network.UrlRootManager;
import com.xy103.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Steps shared by the question-bank tests: a seed with more papers, and whether a text is shown. */
final class Qb {
    private Qb() {
    }

    /** The stand-in seeded from seed.json plus 11 more mock papers of subject 11 and a past paper with no questions (599). */
    static StubServer serverWithMorePapers() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        JSONArray papers = seed.getJSONArray("papers");
        for (int i = 1; i <= 11; i++) {
            papers.put(new JSONObject().put("id", 600 + i).put("subjectId", 11).put("type", "2").put("name", "加练模拟卷" + i)
                    .put("qbQuSimples", new JSONArray().put(new JSONObject().put("id", 60000 + i).put("type", "1")
                            .put("title", "<p>题" + i + "</p>").put("choiceA", "对").put("choiceB", "错").put("answer", "A"))));
        }
        papers.put(new JSONObject().put("id", 599).put("subjectId", 11).put("type", "3").put("name", "待上传真题"));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        new Host().server.stop();
        StubServer server = StubServer.start(file.getPath());
        UrlRootManager.BASE_URL = server.getBaseUrl();
        return server;
    }

    static boolean shows(Activity activity, String text) {
        return Host.find(activity, text) != null;
    }
}

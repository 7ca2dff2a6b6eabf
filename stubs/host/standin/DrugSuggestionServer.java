// Stands in for the online drug-suggestions service: answers /api/drug_suggestions/v3/search?terms=...
// on 127.0.0.1 with [count, [names]] from the names in stubs/host/drug-names.txt containing every term.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class DrugSuggestionServer {
    static final String PATH = "/api/drug_suggestions/v3/search";

    // Starts the server on the port (0: any free one); stop it with stop(0).
    public static HttpServer start(int port) throws IOException {
        List<String> names = Files.readAllLines(Paths.get("stubs/host/drug-names.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, ex -> {
            String terms = "";
            for (String p : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                if (p.startsWith("terms=")) terms = URLDecoder.decode(p.substring(6), StandardCharsets.UTF_8);
            }
            List<String> found = new ArrayList<>();
            for (String name : names) {
                boolean all = !name.isBlank() && !terms.isBlank();
                for (String t : terms.trim().toLowerCase().split("\\s+")) all &= name.toLowerCase().contains(t);
                if (all) found.add("\"" + name.trim() + "\"");
            }
            byte[] body = ("[" + found.size() + ",[" + String.join(",", found) + "]]").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // The value for the drug.suggestions.url system property.
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(url(server));
    }
}

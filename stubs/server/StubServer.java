// Stand-in for the app's web service (the maker's server is not rebuilt here): it answers the
// endpoints of managers/ApiService under /humanos/api/ and /kcar/api/ with the {"Result", "Data"}
// envelope, from the files in data/ and the writes it was sent. Sign-in checks data/users.json.
// Run from the repository root:
//   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/StubServer.java [port]

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String[] SITES = {"/humanos/", "/kcar/"};
    private static final Set<String> LOGINS = Set.of("Main/PreLogin", "Main/LoginWithRecordDuplicate",
            "Main/PreOTPLogin", "Main/LogInWithAzureMobile", "Main/LoginWithRequestDuplicateDevice");
    private static final String REQUEST_LOGIN = "Public/RequestLoginDuplicateDevice";
    private static final int SUCCESS = 0;
    private static final int ERROR_USER_OR_PASSWORD_WRONG = 4;

    private final Gson gson = new Gson();
    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, List<JsonObject>> writes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8780;
        start(port);
        System.out.println("Stand-in web service on http://127.0.0.1:" + port + "/humanos/api/ and /kcar/api/");
    }

    /** Starts the service on 127.0.0.1 with the data folder stubs/server/data (or data/) below the working directory. */
    public static StubServer start(int port) throws IOException {
        Path dir = Path.of("stubs", "server", "data");
        return new StubServer(Files.isDirectory(dir) ? dir : Path.of("data"), port);
    }

    private StubServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (String site : SITES) {
                if (path.startsWith(site + "api/")) {
                    String endpoint = path.substring(site.length() + 4);
                    send(exchange, 200, "application/json", gson.toJson(answer(endpoint, exchange)));
                    return;
                }
                if (path.startsWith(site)) {
                    send(exchange, 200, "text/html", "<html><body><h1>" + site.replace("/", "")
                            + "</h1><p>Stand-in web site: " + path + "</p></body></html>");
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not found");
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject answer(String endpoint, HttpExchange exchange) throws IOException {
        JsonObject request = readRequest(exchange);
        if (LOGINS.contains(endpoint)) {
            return login(request);
        }
        if (!exchange.getRequestMethod().equals("GET")) {
            JsonElement json = request.get("Json");
            writes.computeIfAbsent(endpoint, k -> new ArrayList<>())
                    .add(json != null && json.isJsonObject() ? json.getAsJsonObject() : request);
        }
        JsonObject body = readDataFile(endpoint, request);
        if (body == null) {
            return envelope(SUCCESS, "", JsonNull.INSTANCE);
        }
        JsonElement from = body.remove("AppendWritesFrom");
        JsonElement into = body.remove("AppendWritesTo");
        if (from != null && into != null) {
            JsonArray list = listAt(body, into.getAsString());
            for (JsonElement source : from.getAsJsonArray()) {
                writes.getOrDefault(source.getAsString(), List.of()).forEach(list::add);
            }
        }
        if (!body.has("Result")) {
            body.add("Result", envelope(SUCCESS, "", JsonNull.INSTANCE).get("Result"));
        }
        return body;
    }

    /**
     * Finds the user by UserName, by UserID, or for a reqID by the UserID of the last login request,
     * checks the password when one is sent, and answers the login data with the first full sync.
     */
    private JsonObject login(JsonObject request) throws IOException {
        String userName = text(request, "UserName");
        String userId = text(request, "UserID");
        String reqId = text(request, "reqID");
        List<JsonObject> loginRequests = writes.getOrDefault(REQUEST_LOGIN, List.of());
        if (reqId != null && !loginRequests.isEmpty()) {
            userId = text(loginRequests.get(loginRequests.size() - 1), "UserID");
        }
        String password = text(request, "Password");
        for (JsonElement element : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            JsonObject data = user.getAsJsonObject("Login").deepCopy();
            boolean sameUser = user.get("UserName").getAsString().equalsIgnoreCase(String.valueOf(userName))
                    || data.get("UserID").getAsString().equals(userId);
            if (sameUser && (password == null || user.get("Password").getAsString().equals(password))) {
                JsonObject sync = readDataFile("Main/GetChanged", request).getAsJsonObject("Data");
                data.addProperty("Token", "stub-token-" + data.get("UserID").getAsString());
                data.add("ChangedData", sync.get("ChangedData"));
                data.add("ServerVersion", sync.get("ServerVersion"));
                return envelope(SUCCESS, "", data);
            }
        }
        return envelope(ERROR_USER_OR_PASSWORD_WRONG, "The user name or password is incorrect.", new JsonObject());
    }

    private static JsonObject envelope(int errorCode, String errorDetail, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", errorCode);
        result.addProperty("ErrorDetail", errorDetail);
        JsonObject body = new JsonObject();
        body.add("Result", result);
        body.add("Data", data);
        return body;
    }

    /**
     * The data file of an endpoint; for a path with values in it (Leave/GetLeave4UserLeaveList/2026-01/Y),
     * that of its leading part. {date} and {month} in it read as the date and month the request
     * asks for (in its path or its date, onDate or onMonth field), or else today's.
     */
    private JsonObject readDataFile(String endpoint, JsonObject request) throws IOException {
        String date = LocalDate.now().toString();
        List<String> asked = new ArrayList<>(List.of(endpoint.split("/")));
        asked.addAll(List.of(String.valueOf(text(request, "date")), String.valueOf(text(request, "onDate")),
                String.valueOf(text(request, "onMonth"))));
        for (String value : asked) {
            if (value.matches("\\d{4}-\\d{2}(-\\d{2})?.*")) {
                date = value.length() >= 10 ? value.substring(0, 10) : value + "-01";
            }
        }
        String name = endpoint;
        while (true) {
            Path file = dataDir.resolve(name + ".json");
            if (Files.isRegularFile(file)) {
                String text = Files.readString(file).replace("{date}", date).replace("{month}", date.substring(0, 7));
                return JsonParser.parseString(text).getAsJsonObject();
            }
            int slash = name.lastIndexOf('/');
            if (slash < 0) {
                return null;
            }
            name = name.substring(0, slash);
        }
    }

    private static JsonArray listAt(JsonObject body, String dottedPath) {
        JsonElement element = body;
        for (String key : dottedPath.split("\\.")) {
            element = element.getAsJsonObject().get(key);
        }
        return element.getAsJsonArray();
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The query, form, JSON or multipart fields of a request as one object; a field holding JSON is kept as JSON. */
    private JsonObject readRequest(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject request = new JsonObject();
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                request.add("Body", json);
                return request;
            }
            request = json.getAsJsonObject();
        } else if (type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), fields);
        } else {
            parseForm(text, fields);
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue();
            if (value.startsWith("{") || value.startsWith("[")) {
                try {
                    request.add(field.getKey(), JsonParser.parseString(value));
                    continue;
                } catch (RuntimeException notJson) {
                    // kept as text below
                }
            }
            request.addProperty(field.getKey(), value);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts by name; a file part gives its file name. */
    private static void parseMultipart(String body, String boundary, Map<String, String> fields) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher matcher = name.matcher(part);
            if (headerEnd < 0 || !matcher.find() || matcher.start() > headerEnd) {
                continue;
            }
            String value = matcher.group(3) != null ? matcher.group(3)
                    : new String(part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            fields.put(matcher.group(1), value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

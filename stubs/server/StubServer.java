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
import com.google.gson.JsonPrimitive;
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
import java.util.Base64;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String[] SITES = {"/humanos/", "/kcar/"};
    private static final Set<String> LOGINS = Set.of("Main/PreLogin", "Main/LoginWithRecordDuplicate",
            "Main/PreOTPLogin", "Main/LogInWithAzureMobile", "Main/LoginWithRequestDuplicateDevice");
    private static final String REQUEST_LOGIN = "Public/RequestLoginDuplicateDevice";
    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int ERROR_LOCAL_DATA_OUTDATED = 3;
    private static final int ERROR_USER_OR_PASSWORD_WRONG = 4;
    private static final int ERROR_DUPLICATED_FIREBASE_TOKEN = 8;
    private static final int ERROR_NEED_FACE_COMPARE = 9;
    /** The account endpoints, each with the error it answers when what was sent does not fit. */
    private static final Map<String, String> ACCOUNT = Map.of(
            "Main/VerifyMFA", "The code is incorrect.",
            "Main/forceChangePassword", "The current password is incorrect.",
            "Main/RequestOTP", "No user has this mobile number.",
            "Main/VerifyOTP", "The OTP is incorrect.",
            "FaceCompare/PostBodyForLogin", "The face does not match.");

    private final Gson gson = new Gson();
    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, List<JsonObject>> writes = new ConcurrentHashMap<>();
    /** Each write's number, in the order the writes came (a new request's id in its list: NewId). */
    private final Map<JsonObject, Integer> writeNumbers = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
    /** When each write came (a decision's time: "{sent}" in ChangedBy). */
    private final Map<JsonObject, String> writeTimes = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
    /** Who sent each write (its UserID header: a decision's approver, "{sender}" in ChangedBy). */
    private final Map<JsonObject, String> writeUsers = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> otpRefCodes = new ConcurrentHashMap<>();
    private final Map<String, String> securePins = new ConcurrentHashMap<>();
    private final Set<String> mfaUsers = ConcurrentHashMap.newKeySet();
    private static final Set<String> SECURITY = Set.of("Biography/SubmitPinCode", "Main/SubmitSecurePin", "Biography/VerifyPinCode",
            "Main/GetSecurePin", "Main/TryEnableMFA", "Main/EnableMFA", "Main/DisableMFA", "Main/CheckMFAEnable");
    private final Set<String> otpVerified = ConcurrentHashMap.newKeySet();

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

    /** What was sent to an endpoint (its Json field, or the whole request), oldest first. */
    public List<JsonObject> writes(String endpoint) {
        return writes.getOrDefault(endpoint, List.of());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (String site : SITES) {
                if (path.startsWith(site + "api/")) {
                    String endpoint = path.substring(site.length() + 4);
                    Path file = dataDir.resolve(endpoint.replaceFirst("/Download\\w*$", "/Download.pdf"));
                    if (file.toString().endsWith(".pdf") && Files.isRegularFile(file)) {
                        sendFile(exchange, endpoint.substring(endpoint.lastIndexOf('/') + 1) + ".pdf", Files.readAllBytes(file));
                        return;
                    }
                    send(exchange, 200, "application/json", gson.toJson(answer(endpoint, exchange)));
                    return;
                }
                if (path.startsWith(site)) {
                    Path upload = dataDir.resolve(path.substring(site.length()));
                    if (path.endsWith(".pdf") && Files.isRegularFile(upload)) {
                        sendFile(exchange, upload.getFileName().toString(), Files.readAllBytes(upload));
                        return;
                    }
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
            return login(endpoint, request);
        }
        if (ACCOUNT.containsKey(endpoint)) {
            return account(endpoint, request);
        }
        if (endpoint.equals(REQUEST_LOGIN) || endpoint.equals("Public/GetRequestLoginStatus")) {
            return requestLogin(endpoint, request);
        }
        if (endpoint.equals("Main/TryVerify")) {
            return tryVerify(request, exchange.getRequestHeaders().getFirst("UserID"));
        }
        if (endpoint.equals("RequestJob/GetByParam")) {
            return requestJobs(request, exchange.getRequestHeaders().getFirst("UserID"));
        }
        if (endpoint.equals("RequestJob/getMyRequestJobOnDateChanged")) {
            return requestJobsOnDay(String.valueOf(text(request, "date")), exchange.getRequestHeaders().getFirst("UserID"));
        }
        if (SECURITY.contains(endpoint)) {
            return security(endpoint, request, exchange.getRequestHeaders().getFirst("UserID"));
        }
        // A read that names no user is the signed-in user's (the UserID header), so `<Action>/UserID-<id>.json` answers it.
        if (exchange.getRequestMethod().equals("GET") && !request.has("UserID") && exchange.getRequestHeaders().containsKey("UserID")) {
            request.addProperty("UserID", exchange.getRequestHeaders().getFirst("UserID"));
        }
        // A read of one item by the id at the end of its path (Leave/301) carries that id as `id`.
        Matcher pathId = Pattern.compile("/(\\d+)$").matcher(endpoint);
        if (pathId.find() && !request.has("id")) {
            request.addProperty("id", pathId.group(1));
        }
        if (!exchange.getRequestMethod().equals("GET")) {
            JsonElement json = request.get("Json");
            JsonObject written = json != null && json.isJsonObject() ? json.getAsJsonObject() : request;
            // The request's other JSON parts (JsonExpenseDetail: a multi-item claim's lines) stay with the write.
            request.entrySet().stream().filter(part -> part.getKey().matches("Json.+") && !part.getValue().isJsonPrimitive()
                    && !written.has(part.getKey())).forEach(part -> written.add(part.getKey(), part.getValue()));
            synchronized (writeNumbers) {
                writeNumbers.put(written, writeNumbers.size() + 1);
                writeTimes.put(written, now());
                writeUsers.put(written, String.valueOf(exchange.getRequestHeaders().getFirst("UserID")));
            }
            writes.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(written);
            writes.computeIfAbsent(exchange.getRequestMethod() + " " + endpoint, k -> new ArrayList<>()).add(written);
        }
        // A read with POST that names no user (RequestOvertime/GetByParamsV4; a KCAR resignation's detail: what its viewer may
        // do) is the signed-in user's too where `<Action>/UserID-<id>.json` is; the write stays as sent.
        String user = exchange.getRequestHeaders().getFirst("UserID");
        if (!request.has("UserID") && Files.isRegularFile(dataDir.resolve(endpoint + "/UserID-" + user + ".json"))) {
            request = request.deepCopy();
            request.addProperty("UserID", user);
        }
        return reply(endpoint, request, exchange.getRequestHeaders().getFirst("UserID"));
    }

    /** The answer to a request, its writes kept: the endpoint's data file with the rules it declares. */
    private JsonObject reply(String endpoint, JsonObject request, String userId) throws IOException {
        JsonObject body = load(endpoint, request);
        if (body == null) {
            return envelope(SUCCESS, "", JsonNull.INSTANCE);
        }
        // A request that names no date asks for the date of the row its file's DateFrom finds, as FindIn finds one (in any of
        // its lists, its Field): the attendance a clock correction corrects (TimeAttendance/4101), as of the correction's day.
        // In the same way each find of AskFrom, in order, gives a parameter that the request lacks (As) the Field of the row
        // it finds, and the file is chosen again: a request's approval steps by its requester (the UserID of its row).
        JsonArray asks = body.has("AskFrom") ? body.remove("AskFrom").getAsJsonArray() : new JsonArray();
        JsonElement dateFrom = body.remove("DateFrom");
        for (JsonElement each : dateFrom == null ? new JsonArray() : dateFrom.isJsonArray() ? dateFrom.getAsJsonArray() : List.of(dateFrom)) {
            each.getAsJsonObject().addProperty("As", "date");
            asks.add(each);
        }
        for (JsonElement element : asks) {
            JsonObject find = element.getAsJsonObject();
            for (JsonElement item : request.has(text(find, "As")) ? new JsonArray() : listAt(load(text(find, "From"), request), text(find, "List"))) {
                if (String.valueOf(text(item.getAsJsonObject(), text(find, "Key"))).equals(text(request, text(find, "Param")))) {
                    request.addProperty(text(find, "As"), text(item.getAsJsonObject(), text(find, "Field")));
                }
            }
        }
        if (!asks.isEmpty()) {
            body = load(endpoint, request);
            body.remove("DateFrom");
            body.remove("AskFrom");
        }
        if (endpoint.equals("Main/GetChanged") && request.has("ClientVersion")
                && request.get("ClientVersion").getAsLong() > body.getAsJsonObject("Data").get("ServerVersion").getAsLong()) {
            body.add("Result", envelope(ERROR_LOCAL_DATA_OUTDATED, "The local data is newer than the server's.", JsonNull.INSTANCE).get("Result"));
        }
        // The request-job badge counts the jobs waiting for the user's approval, as RequestJob/GetByParam answers them.
        if (endpoint.equals("Main/GetWaitForApproveCounter")) {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("paramType", "1");
            waiting.addProperty("reqJobStatus", "1");
            body.getAsJsonObject("Data").addProperty("RequestJobWaitForApprove",
                    listAt(requestJobs(waiting, userId), "Data.RequestJobList").size());
            // Each other badge that names its list ({"Count": endpoint, "List": path, "Ask": parameters}) counts that list's rows.
            for (Map.Entry<String, JsonElement> badge : body.getAsJsonObject("Data").entrySet()) {
                if (badge.getValue().isJsonObject()) {
                    JsonObject count = badge.getValue().getAsJsonObject();
                    JsonObject ask = count.has("Ask") ? count.getAsJsonObject("Ask").deepCopy() : new JsonObject();
                    ask.addProperty("UserID", userId);
                    badge.setValue(new JsonPrimitive(listAt(reply(text(count, "Count"), ask, userId), text(count, "List")).size()));
                }
            }
        }
        // The Notifications badge counts the unread rows (NotificationStatus 1) that Notification/GetNotificationList answers.
        if (endpoint.equals("Notification/GetNotificationCount")) {
            JsonObject unread = load("Notification/GetNotificationList", request);
            keepRows(unread, "Data.NotificationList.NotificationStatus", "1"::equals);
            body.getAsJsonObject("Data").addProperty("Data", listAt(unread, "Data.NotificationList").size());
        }
        // A request decided in the session finishes its approval steps as the decision's write says (DecidedBy: "Approve" or
        // "Reject", or {"Key": the field that names the row in that write, "Is": the decision}).
        JsonElement decidedBy = body.remove("DecidedBy");
        if (decidedBy != null) {
            for (Object[] change : changes(decidedBy.getAsJsonObject())) {
                if (String.valueOf(change[2]).equals(text(request, "RefID"))) {
                    JsonArray steps = listAt(body, "Data.ApprovalTaskList");
                    for (JsonElement step : steps) {
                        step.getAsJsonObject().addProperty("TaskStatus", 3);
                        step.getAsJsonObject().addProperty("ActionTime", writeTimes.get((JsonObject) change[0]));
                    }
                    JsonObject finishing = steps.get(steps.size() - 1).getAsJsonObject();
                    finishing.addProperty("IsFinishedFlow", "Y");
                    JsonElement decision = (JsonElement) change[1];
                    finishing.addProperty("Description", decision.isJsonObject() ? text(decision.getAsJsonObject(), "Is") : decision.getAsString());
                    // The finishing step names the user who decided, whoever the chain names there.
                    JsonElement decider = sender(writeUsers.get((JsonObject) change[0]), "{senderName}");
                    if (!decider.isJsonNull()) {
                        finishing.add("FullNameT", decider);
                        finishing.add("FullNameE", decider);
                        finishing.add("EmployeeCode", sender(writeUsers.get((JsonObject) change[0]), "{sender.EmployeeCode}"));
                    }
                }
            }
        }
        JsonElement echo = body.remove("EchoWriteTo");
        if (echo != null) {
            List<JsonObject> sent = writes.get(endpoint);
            JsonObject written = sent.get(sent.size() - 1).deepCopy();
            if (endpoint.contains("ClockCheck")) {
                stampClockCheck(endpoint, request, written);
            }
            put(body, echo.getAsString(), written);
        }
        JsonElement finds = body.remove("FindIn");
        // The first find that finds a row fills its To; a later one for the same To (the approver's list) is left out.
        Set<String> filled = new HashSet<>();
        for (JsonElement element : finds == null ? new JsonArray() : finds.getAsJsonArray()) {
            JsonObject find = element.getAsJsonObject();
            JsonElement match = null;
            String wanted = find.has("Param") ? text(request, text(find, "Param")) : valueAt(body, text(find, "Of"));
            for (JsonElement item : listAt(load(text(find, "From"), request), text(find, "List"))) {
                if (String.valueOf(text(item.getAsJsonObject(), text(find, "Key"))).equals(wanted)) {
                    match = item;
                }
            }
            if (match != null && find.has("Field")) {
                match = match.getAsJsonObject().get(text(find, "Field"));
            }
            // With As, the row found gets the fields it lacks as AppendWritesAs gives them (the approver's flags).
            if (match != null && find.has("As")) {
                match = asRow(match.getAsJsonObject(), find.getAsJsonObject("As"), request);
            }
            if (match != null && filled.add(text(find, "To"))) {
                put(body, text(find, "To"), match);
            }
        }
        // A list whose status is the last part of its path keeps the rows of that status (StatusInPath: the
        // list's dotted path, then the rows' status field); status 0 keeps every row.
        JsonElement statusIn = body.remove("StatusInPath");
        String status = endpoint.substring(endpoint.lastIndexOf('/') + 1);
        if (statusIn != null && status.matches("[1-9]\\d*")) {
            keepRows(body, statusIn.getAsString(), status::equals);
        }
        // A list asked for a year (year, or a date in its path) keeps the rows dated in that year (YearIn: the list's dotted path, then the rows' date field).
        JsonElement yearIn = body.remove("YearIn");
        Matcher pathYearDate = Pattern.compile("/(\\d{4})-\\d{2}").matcher(endpoint);
        String askedYear = request.has("year") ? text(request, "year") : pathYearDate.find() ? pathYearDate.group(1) : null;
        if (yearIn != null && askedYear != null) {
            keepRows(body, yearIn.getAsString(), value -> value.startsWith(askedYear));
        }
        // A list asked for a month (onMonth, date or param2, or in its path) keeps the rows dated in that month (MonthIn: the list's dotted path, then the rows' date field);
        // one asked with no month ("-": a waiting tab) keeps every row.
        JsonElement monthIn = body.remove("MonthIn");
        Matcher pathMonth = Pattern.compile("/(\\d{4}-\\d{2})").matcher(endpoint);
        String month = request.has("onMonth") ? text(request, "onMonth") : request.has("date") ? text(request, "date")
                : request.has("param2") ? text(request, "param2") : pathMonth.find() ? pathMonth.group(1) : null;
        if (monthIn != null && month != null && month.matches("\\d{4}-\\d{2}.*")) {
            keepRows(body, monthIn.getAsString(), value -> value.startsWith(month.substring(0, 7)));
        }
        // A list asked for a day (onDate or date, or in its path) keeps the rows dated that day (DayIn: the list's dotted path, then the rows' date field; or a list of such).
        JsonElement dayIn = body.remove("DayIn");
        Matcher pathDay = Pattern.compile("/(\\d{4}-\\d{2}-\\d{2})").matcher(endpoint);
        String onDay = request.has("onDate") ? text(request, "onDate") : request.has("date") ? text(request, "date") : pathDay.find() ? pathDay.group(1) : null;
        if (dayIn != null && onDay != null) {
            for (JsonElement path : dayIn.isJsonArray() ? dayIn.getAsJsonArray().asList() : List.of(dayIn)) {
                keepRows(body, path.getAsString(), value -> value.startsWith(onDay.substring(0, 10)));
            }
        }
        // A list asked with lists of ids (a filter's Branches, Departments, WorkPositions, in the request or its Json) keeps the rows
        // whose field holds one of them (KeepWhere: the list's dotted path, then the rows' field, to the parameter); an empty list keeps every row.
        JsonElement keepWhere = body.remove("KeepWhere");
        JsonObject sent = request.get("Json") instanceof JsonObject json ? json : request;
        for (Map.Entry<String, JsonElement> rule : keepWhere == null ? Set.<Map.Entry<String, JsonElement>>of() : keepWhere.getAsJsonObject().entrySet()) {
            if (sent.get(rule.getValue().getAsString()) instanceof JsonArray ids && !ids.isEmpty()) {
                keepRows(body, rule.getKey(), value -> ids.asList().stream().anyMatch(id -> id.getAsString().equals(value)));
            }
        }
        // A list asked for a period has a row for each day from startDate to endDate (DaysIn: the list's dotted path,
        // then the rows' date field), each a copy of the list's first row dated that day; with no period asked,
        // from today to the end of this month (a new request's default range).
        JsonElement daysIn = body.remove("DaysIn");
        if (daysIn != null) {
            LocalDate start = request.has("startDate") ? LocalDate.parse(text(request, "startDate").substring(0, 10)) : LocalDate.now();
            LocalDate end = request.has("endDate") ? LocalDate.parse(text(request, "endDate").substring(0, 10))
                    : start.withDayOfMonth(start.lengthOfMonth());
            String path = daysIn.getAsString();
            String field = path.substring(path.lastIndexOf('.') + 1);
            JsonArray rows = listAt(body, path.substring(0, path.lastIndexOf('.')));
            JsonObject first = rows.get(0).getAsJsonObject();
            rows.asList().clear();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                JsonObject row = first.deepCopy();
                row.addProperty(field, day + text(first, field).substring(10));
                rows.add(row);
            }
        }
        // A month list (asked with onMonth) holds, on each day of that month that none of its own rows stands on, the rows
        // that the same list of another endpoint answers for that day (DaysFrom: From, asked with date; List, the list's
        // dotted path, then the rows' date field), so the month is the days as their own answers give them.
        JsonElement daysFrom = body.remove("DaysFrom");
        if (daysFrom != null && request.has("onMonth")) {
            String path = text(daysFrom.getAsJsonObject(), "List");
            String field = path.substring(path.lastIndexOf('.') + 1), list = path.substring(0, path.lastIndexOf('.'));
            JsonArray rows = listAt(body, list);
            Set<String> own = new HashSet<>();
            rows.forEach(row -> own.add(text(row.getAsJsonObject(), field).substring(0, 10)));
            LocalDate first = LocalDate.parse(text(request, "onMonth").substring(0, 7) + "-01");
            for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
                JsonObject asked = request.deepCopy();
                asked.remove("onMonth");
                asked.addProperty("date", day.toString());
                if (!own.contains(day.toString())) {
                    rows.addAll(listAt(reply(text(daysFrom.getAsJsonObject(), "From"), asked, userId), list));
                }
            }
        }
        // A row of a day inside one of the asker's leaves (OnLeave: List, the list's dotted path, then the rows' date field; From, the
        // leaves standing on a day, asked with date, at Leaves) whose fields hold a value of Where carries, OR'ed into Flag beside its
        // other flags, Full for a leave whose AllDay field is "Y", else Part.
        JsonElement onLeave = body.remove("OnLeave");
        if (onLeave != null) {
            JsonObject rule = onLeave.getAsJsonObject();
            String path = text(rule, "List"), flag = text(rule, "Flag");
            for (JsonElement element : listAt(body, path.substring(0, path.lastIndexOf('.')))) {
                JsonObject row = element.getAsJsonObject(), asked = request.deepCopy();
                asked.remove("onMonth");
                asked.addProperty("date", text(row, path.substring(path.lastIndexOf('.') + 1)).substring(0, 10));
                for (JsonElement leave : listAt(load(text(rule, "From"), asked), text(rule, "Leaves"))) {
                    if (rule.getAsJsonObject("Where").entrySet().stream().allMatch(field -> field.getValue().getAsJsonArray().contains(leave.getAsJsonObject().get(field.getKey())))) {
                        row.addProperty(flag, row.get(flag).getAsInt() | rule.get("Y".equals(text(leave.getAsJsonObject(), text(rule, "AllDay"))) ? "Full" : "Part").getAsInt());
                    }
                }
            }
        }
        // A summary's totals follow the rows it keeps (TotalsOf: the list, its rows' Period, and where the number of rows
        // goes, Count, and their hours, Hours as a number and HoursText as H:MM).
        JsonElement totalsOf = body.remove("TotalsOf");
        if (totalsOf != null) {
            JsonObject totals = totalsOf.getAsJsonObject();
            JsonArray period = totals.getAsJsonArray("Period");
            long minutes = 0;
            for (JsonElement row : listAt(body, text(totals, "List"))) {
                minutes += java.time.Duration.between(java.time.LocalDateTime.parse(text(row.getAsJsonObject(), period.get(0).getAsString())),
                        java.time.LocalDateTime.parse(text(row.getAsJsonObject(), period.get(1).getAsString()))).toMinutes();
            }
            put(body, text(totals, "Count"), new JsonPrimitive(listAt(body, text(totals, "List")).size()));
            put(body, text(totals, "Hours"), new JsonPrimitive(minutes / 60.0));
            put(body, text(totals, "HoursText"), new JsonPrimitive(String.format("%d:%02d", minutes / 60, minutes % 60)));
        }
        // A statistic is the owner's (UsedOf: Owner, the parameter naming them; From, the lists asked as them, the first that holds
        // such rows): their rows whose fields hold one of the values of Where, dated (Date) in the year asked (year, else that of
        // the date or of the path); each stat row (Rows, Data.Data) sums the Amount of those of its type (Key, WelfareTypeID, else
        // the Type asked) or of its child types (ParentID), and the welfare texts read as "1,500.00". With Since, the first field
        // named keeps the figure the row starts with, plus the rows' sum less the same of the list's own file, and each other
        // field, a text, reads it as its leading number.
        JsonElement usedOf = body.remove("UsedOf");
        if (usedOf != null) {
            JsonObject rule = usedOf.getAsJsonObject();
            JsonObject asOwner = request.deepCopy();
            asOwner.add("UserID", request.get(text(rule, "Owner")));
            Matcher pathYear = Pattern.compile("/(\\d{4})/").matcher(endpoint);
            String year = request.has("year") ? text(request, "year") : request.has("date") ? text(request, "date").substring(0, 4)
                    : pathYear.find() ? pathYear.group(1) : null;
            JsonArray claims = new JsonArray(), before = new JsonArray();
            for (JsonElement list : rule.getAsJsonArray("From")) {
                if (claims.isEmpty() && before.isEmpty()) {
                    claims = owned(load(list.getAsString(), asOwner), rule, asOwner, year);
                    before = rule.has("Since") ? owned(readDataFile(list.getAsString(), asOwner), rule, asOwner, year) : before;
                }
            }
            String key = rule.has("Key") ? text(rule, "Key") : "WelfareTypeID";
            JsonElement rows = body;
            for (String part : (rule.has("Rows") ? text(rule, "Rows") : "Data.Data").split("\\.")) {
                rows = rows.getAsJsonObject().get(part);
            }
            for (JsonElement stat : rows.isJsonArray() ? rows.getAsJsonArray().asList() : List.of(rows)) {
                JsonObject type = stat.getAsJsonObject();
                String typeId = type.has(key) ? text(type, key) : text(request, text(rule, "Type"));
                double used = used(claims, rule, key, typeId) - used(before, rule, key, typeId);
                type.add("UserID", asOwner.get("UserID"));
                if (rule.has("Since")) {
                    List<JsonElement> since = rule.getAsJsonArray("Since").asList();
                    String figure = type.get(since.get(0).getAsString()).getAsBigDecimal().add(java.math.BigDecimal.valueOf(used)).stripTrailingZeros().toPlainString();
                    type.addProperty(since.get(0).getAsString(), new java.math.BigDecimal(figure));
                    since.subList(1, since.size()).forEach(field -> type.addProperty(field.getAsString(), text(type, field.getAsString()).replaceFirst("^[\\d.]+", figure)));
                } else {
                    type.addProperty("UsedAmount", used);
                    type.addProperty("UsedAmountText", String.format(java.util.Locale.ROOT, "%,.2f", used));
                    type.addProperty("OverrideYearText", String.format(java.util.Locale.ROOT, "%,.2f", type.get("QuotaPerYear").getAsDouble() - used));
                }
            }
        }
        // The contract's request data as the app sends it with the read, else as its signature sent it (the JsonRequestData that ChangedBy copied in).
        JsonElement signed = endpoint.equals("RequestContract/GeneratePDF") ? body.getAsJsonObject("Data").remove("JsonRequestData") : null;
        if (endpoint.equals("RequestContract/GeneratePDF") && (request.has("JsonRequestData") || signed != null)) {
            echoContractData(body.getAsJsonObject("Data"), request.has("JsonRequestData") ? request.getAsJsonObject("JsonRequestData") : signed.getAsJsonObject());
        }
        // The resignation's approve note and security deposit as the app sent them (Json), so the edits of its data screen stay.
        if (endpoint.equals("Kcar_RequestResignation/GetRequestResignationDetail") && request.has("Json")) {
            for (String field : List.of("ApproveNote", "SecurityDeposit")) {
                if (request.getAsJsonObject("Json").has(field)) {
                    objectAt(body, "Data.ResignationData").add(field, request.getAsJsonObject("Json").get(field));
                }
            }
        }
        if (!body.has("Result")) {
            body.add("Result", envelope(SUCCESS, "", JsonNull.INSTANCE).get("Result"));
        }
        return body;
    }

    /** The contract's request data as the app sent it (JsonRequestData), each field in the {"text": value} form of the file's RequestData. */
    private static void echoContractData(JsonObject data, JsonObject sent) {
        JsonObject requestData = JsonParser.parseString(data.get("RequestData").getAsString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (!field.getValue().isJsonNull()) {
                JsonObject text = new JsonObject();
                text.add("text", field.getValue());
                requestData.getAsJsonObject("Data").add(field.getKey(), text);
            }
        }
        data.addProperty("RequestData", requestData.toString());
    }

    /**
     * Finds the user by UserName, by UserID, or for a reqID by the UserID of the last login request,
     * checks the password when one is sent (one set by a forced change or an OTP sign-in replaces
     * the file's), and answers the login data with the first full sync. At PreLogin, a user signed
     * in on another device (SignedInDevice) is asked to confirm the duplicate or, by its
     * DuplicateLoginMode, to prove who it is.
     */
    private JsonObject login(String endpoint, JsonObject request) throws IOException {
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
            String name = user.get("UserName").getAsString();
            boolean sameUser = name.equalsIgnoreCase(String.valueOf(userName))
                    || data.get("UserID").getAsString().equals(userId);
            if (sameUser && endpoint.equals("Main/PreOTPLogin") && otpVerified.remove(data.get("UserID").getAsString())) {
                passwords.put(name, password);
            }
            if (sameUser && (password == null || passwords.getOrDefault(name, user.get("Password").getAsString()).equals(password))) {
                JsonElement device = user.get("SignedInDevice");
                if (endpoint.equals("Main/PreLogin") && device != null && !device.getAsString().equals(text(request, "DeviceName"))) {
                    return envelope(data.get("DuplicateLoginMode").getAsInt() == 0 ? ERROR_DUPLICATED_FIREBASE_TOKEN : ERROR_NEED_FACE_COMPARE,
                            "This account is signed in on another device: " + device.getAsString(), data);
                }
                data.addProperty("IsForceChange", data.get("IsForceChange").getAsBoolean() && !passwords.containsKey(name));
                JsonObject sync = readDataFile("Main/GetChanged", request).getAsJsonObject("Data");
                data.addProperty("Token", "stub-token-" + data.get("UserID").getAsString());
                data.add("ChangedData", sync.get("ChangedData"));
                data.add("ServerVersion", sync.get("ServerVersion"));
                return envelope(SUCCESS, "", data);
            }
        }
        return envelope(ERROR_USER_OR_PASSWORD_WRONG, "The user name or password is incorrect.", new JsonObject());
    }

    /** The identity check before payslips: the password sent must be the signed-in user's. */
    private JsonObject tryVerify(JsonObject request, String userId) throws IOException {
        for (JsonElement element : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (user.getAsJsonObject("Login").get("UserID").getAsString().equals(userId)
                    && user.get("Password").getAsString().equals(text(request, "Password"))) {
                return envelope(SUCCESS, "", new JsonObject());
            }
        }
        return envelope(ERROR_USER_OR_PASSWORD_WRONG, "The password is incorrect.", new JsonObject());
    }

    /**
     * MFA codes, forced password changes, OTPs and the face check at sign-in. No SMS, authenticator
     * app or face recognition is to be had here: a user's MFA code and OTP are those in users.json,
     * and a face photo matches when it is a JPEG image, unless the user's FaceMatches there is false.
     */
    private JsonObject account(String endpoint, JsonObject request) throws IOException {
        for (JsonElement element : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            JsonObject login = user.getAsJsonObject("Login");
            JsonObject contact = login.getAsJsonArray("MyContact").get(0).getAsJsonObject();
            String userId = text(login, "UserID");
            String name = text(user, "UserName");
            JsonObject data = new JsonObject();
            if (endpoint.equals("Main/VerifyMFA") && userId.equals(text(request, "UserID"))
                    && String.valueOf(text(request, "Code")).equals(text(user, "MfaCode"))) {
                data.addProperty("Data", "Y");
                return envelope(SUCCESS, "", data);
            }
            if (endpoint.equals("Main/forceChangePassword") && name.equalsIgnoreCase(text(request, "UserName"))
                    && passwords.getOrDefault(name, text(user, "Password")).equals(text(request, "Password"))) {
                passwords.put(name, text(request, "NewPlainTextPassword"));
                return envelope(SUCCESS, "", data);
            }
            if (endpoint.equals("Main/RequestOTP") && text(contact, "Mobile").equals(text(request, "MobileNumber"))) {
                String refCode = "R" + (1001 + otpRefCodes.size());
                otpRefCodes.put(refCode, userId);
                data.addProperty("RefCode", refCode);
                return envelope(SUCCESS, "", data);
            }
            if (endpoint.equals("Main/VerifyOTP") && userId.equals(otpRefCodes.get(String.valueOf(text(request, "RefCode"))))
                    && String.valueOf(text(request, "OTP")).equals(text(user, "OTP"))) {
                otpVerified.add(userId);
                data.addProperty("FullName", text(contact, "FName") + " " + text(contact, "LName"));
                data.addProperty("EmpCode", text(contact, "EmployeeCode"));
                data.addProperty("UserName", name);
                data.addProperty("MobileNumber", text(contact, "Mobile"));
                return envelope(SUCCESS, "", data);
            }
            if (endpoint.equals("FaceCompare/PostBodyForLogin") && userId.equals(text(request, "UserID"))) {
                data.add("DuplicateLoginMode", login.get("DuplicateLoginMode"));
                byte[] photo = Base64.getDecoder().decode(String.valueOf(text(request, "ImageBase64")));
                boolean match = photo.length > 2 && photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8
                        && (!user.has("FaceMatches") || user.get("FaceMatches").getAsBoolean());
                return envelope(match ? SUCCESS : ERROR, match ? "" : ACCOUNT.get(endpoint), data);
            }
        }
        return envelope(ERROR, ACCOUNT.get(endpoint), new JsonObject());
    }

    /**
     * A request to sign in on another device: auto-approved ones (after a face match) are approved, others
     * as the user's DeviceRequest in users.json decides (Approved, Rejected), or else wait.
     */
    private JsonObject requestLogin(String endpoint, JsonObject request) throws IOException {
        List<JsonObject> requests = writes.computeIfAbsent(REQUEST_LOGIN, k -> new ArrayList<>());
        JsonObject data = new JsonObject();
        if (endpoint.equals(REQUEST_LOGIN)) {
            requests.add(request);
            JsonObject model = new JsonObject();
            model.addProperty("ReqID", requests.size());
            data.add("RequestLoginModel", model);
            return envelope(SUCCESS, "", data);
        }
        JsonObject asked = requests.get(Integer.parseInt(text(request, "reqID")) - 1);
        for (JsonElement element : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            JsonObject contact = user.getAsJsonObject("Login").getAsJsonArray("MyContact").get(0).getAsJsonObject();
            if (text(contact, "UserID").equals(text(asked, "UserID"))) {
                String decision = "Y".equals(text(asked, "AutoApprove")) ? "Approved" : text(user, "DeviceRequest");
                data.addProperty("Status", "Approved".equals(decision) ? 2 : "Rejected".equals(decision) ? 3 : 1);
                data.addProperty("FullName", text(contact, "FName") + " " + text(contact, "LName"));
                data.addProperty("ContactPhoto", "");
                data.addProperty("UserName", text(user, "UserName"));
            }
        }
        return envelope(SUCCESS, "", data);
    }

    /**
     * The signed-in user's secure PIN and authenticator option as the settings set them; the code
     * that turns the authenticator on is the user's MfaCode in users.json (MFAOptions tells).
     */
    private JsonObject security(String endpoint, JsonObject request, String userId) throws IOException {
        JsonObject data = new JsonObject();
        String pin = securePins.getOrDefault(userId, "");
        switch (endpoint) {
            case "Biography/SubmitPinCode" -> securePins.put(userId, text(request, "PinCode"));
            case "Main/SubmitSecurePin" -> {
                if (!pin.equals(text(request, "SecurePin"))) {
                    return envelope(ERROR, "InvalidPIN", data);
                }
                securePins.remove(userId);
            }
            case "Biography/VerifyPinCode" -> data.addProperty("PassVerify", !pin.isEmpty() && pin.equals(text(request, "PinCode")) ? "Y" : "N");
            case "Main/GetSecurePin" -> data.addProperty("SecurePin", pin);
            case "Main/TryEnableMFA" -> {
                data.addProperty("MFASecret", "STUB" + userId);
                data.addProperty("MFAUri", "otpauth://totp/HumanOS:" + userId + "?secret=STUB" + userId);
            }
            case "Main/EnableMFA" -> {
                for (JsonElement user : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
                    JsonObject u = user.getAsJsonObject();
                    if (text(u.getAsJsonObject("Login"), "UserID").equals(userId) && String.valueOf(text(request, "Code")).equals(text(u, "MfaCode"))) {
                        mfaUsers.add(userId);
                    }
                }
            }
            case "Main/DisableMFA" -> mfaUsers.remove(userId);
            default -> { }
        }
        data.addProperty("MFAOptions", mfaUsers.contains(userId) ? 1 : 0);
        return envelope(SUCCESS, "", data);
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
     * that of its leading part. {date}, {month} and {day} in it read as the date, month and day of the month the request
     * asks for (in its path or its date, onDate or onMonth field), or else today's; {today} reads as today, {thisMonth} as today's month, {thisYear} as its year. A file named by a field
     * (or a field of a JSON field) and its value in the endpoint's folder answers that value (ChangeShiftPeriod/GetInitialData/changeShiftRequestID-0.json);
     * a folder so named chooses again by another field (Main/GetApprovalTask/ApprovalType-2/RefID-571.json), else its own file or the one above answers.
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
        // A path with values in it chooses by field from its leading part (RequestOvertime/GetByParams/UserID-103.json).
        while (name.contains("/") && !Files.isRegularFile(dataDir.resolve(name + ".json")) && !Files.isDirectory(dataDir.resolve(name))) {
            name = name.substring(0, name.lastIndexOf('/'));
        }
        List<Map.Entry<String, JsonElement>> fields = new ArrayList<>(request.entrySet());
        request.entrySet().stream().filter(f -> f.getValue().isJsonObject()).forEach(f -> fields.addAll(f.getValue().getAsJsonObject().entrySet()));
        for (String chosen = null; !name.equals(chosen); ) {
            chosen = name;
            for (Map.Entry<String, JsonElement> field : fields) {
                String byValue = chosen + "/" + field.getKey() + "-" + (field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "");
                if (Files.isRegularFile(dataDir.resolve(byValue + ".json")) || Files.isDirectory(dataDir.resolve(byValue))) {
                    name = byValue;
                }
            }
        }
        while (true) {
            Path file = dataDir.resolve(name + ".json");
            if (Files.isRegularFile(file)) {
                String text = Files.readString(file).replace("{date}", date).replace("{month}", date.substring(0, 7)).replace("{day}", date.substring(8))
                        .replace("{today}", LocalDate.now().toString()).replace("{thisMonth}", LocalDate.now().toString().substring(0, 7)).replace("{thisYear}", LocalDate.now().toString().substring(0, 4))
                        .replace("{now}", now());
                return JsonParser.parseString(text).getAsJsonObject();
            }
            int slash = name.lastIndexOf('/');
            if (slash < 0) {
                return null;
            }
            name = name.substring(0, slash);
        }
    }

    /**
     * Request jobs as the session's writes left them (the ChangedBy of their file): mine (paramType 2) or those waiting
     * for my approval (1: their ApproveUserID), of the status asked (0 = any), deleted ones left out; read as of today, as the
     * calendar reads them, and of the month asked (onMonth) where one is.
     */
    private JsonObject requestJobs(JsonObject request, String userId) throws IOException {
        JsonObject asOfToday = request.deepCopy();
        String month = String.valueOf(asOfToday.remove("onMonth") instanceof JsonPrimitive asked ? asked.getAsString() : "");
        JsonObject body = load("RequestJob/GetByParam", asOfToday);
        boolean mine = "2".equals(text(request, "paramType"));
        String status = text(request, "reqJobStatus");
        JsonArray list = new JsonArray();
        for (JsonElement element : listAt(body, "Data.RequestJobList")) {
            JsonObject job = element.getAsJsonObject();
            if (String.valueOf(userId).equals(text(job, mine ? "UserID" : "ApproveUserID")) && !"Y".equals(text(job, "IsDeleted"))
                    && ("0".equals(status) || String.valueOf(status).equals(text(job, "RequestJobStatus")))
                    && (!month.matches("\\d{4}-\\d{2}.*") || String.valueOf(text(job, "OnDate")).startsWith(month.substring(0, 7)))) {
                list.add(job);
            }
        }
        body.getAsJsonObject("Data").add("RequestJobList", list);
        body.add("Result", envelope(SUCCESS, "", JsonNull.INSTANCE).get("Result"));
        return body;
    }

    /** My request jobs and the tasks of the day asked, both files read as of today (rows on days of this month). */
    private JsonObject requestJobsOnDay(String day, String userId) throws IOException {
        JsonObject mine = new JsonObject();
        mine.addProperty("paramType", "2");
        mine.addProperty("reqJobStatus", "0");
        JsonObject body = load("RequestJob/getMyRequestJobOnDateChanged", new JsonObject());
        body.getAsJsonObject("Data").add("RequestJobList", listAt(requestJobs(mine, userId), "Data.RequestJobList"));
        keepRows(body, "Data.RequestJobList.OnDate", date -> date.startsWith(day));
        keepRows(body, "Data.TaskList.StartTime", date -> date.startsWith(day));
        body.add("Result", envelope(SUCCESS, "", JsonNull.INSTANCE).get("Result"));
        return body;
    }

    /**
     * The notifications as this session's writes left them, in the order sent: one row read or deleted as sent to Notification
     * (PUT), every row read by MarkAsReadAll, every row but the pinned ones (type 19) deleted by DeleteAll, and by
     * DeletePreviousMonths those pushed a month ago or earlier. The list keeps the rows not deleted; the deleted list adds the others.
     */
    private void notificationsAsWritten(JsonObject body, boolean deletedList, JsonObject request) throws IOException {
        JsonArray rows = listAt(deletedList ? readDataFile("Notification/GetNotificationList", request) : body, "Data.NotificationList");
        Map<JsonObject, String> sent = new java.util.TreeMap<>(java.util.Comparator.comparing(writeNumbers::get));
        for (String endpoint : List.of("Notification", "Notification/MarkAsReadAll", "Notification/DeleteAll", "Notification/DeletePreviousMonths")) {
            writes.getOrDefault(endpoint, List.of()).forEach(write -> sent.put(write, endpoint));
        }
        String monthAgo = LocalDate.now().minusMonths(1).toString();
        for (Map.Entry<JsonObject, String> write : sent.entrySet()) {
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                if (write.getValue().equals("Notification") && String.valueOf(text(row, "NotificationID")).equals(text(write.getKey(), "NotificationID"))) {
                    List.of("NotificationStatus", "IsDeleted").forEach(field -> row.add(field, write.getKey().has(field) ? write.getKey().get(field) : row.get(field)));
                } else if (write.getValue().endsWith("MarkAsReadAll")) {
                    row.addProperty("NotificationStatus", 2);
                } else if (write.getValue().contains("Delete") && !"19".equals(text(row, "NotificationType"))
                        && (write.getValue().endsWith("All") || String.valueOf(text(row, "PushTime")).compareTo(monthAgo) <= 0)) {
                    row.addProperty("IsDeleted", "Y");
                }
            }
        }
        if (deletedList) {
            rows.forEach(row -> {
                if ("Y".equals(text(row.getAsJsonObject(), "IsDeleted"))) {
                    listAt(body, "Data.NotificationList").add(row);
                }
            });
        } else {
            keepRows(body, "Data.NotificationList.IsDeleted", deleted -> !deleted.equals("Y"));
            // A list asked for some types (NotificationTypeList, "36,37,38") keeps the rows of those types; type 0 asks for all.
            List<String> types = List.of(String.valueOf(text(request, "NotificationTypeList")).split(","));
            if (request.has("NotificationTypeList") && !types.contains("0")) {
                keepRows(body, "Data.NotificationList.NotificationType", types::contains);
            }
        }
    }

    /**
     * An endpoint's data file with the writes it names appended (AppendWritesFrom, AppendWritesTo; "POST X" names
     * only the writes posted to X): those whose fields hold the values of the request parameters named in
     * AppendWritesWhere (a write that sends no UserID has its sender's) and whose period, as the session's edits left it (ChangedBy), holds the dates named in AppendWritesDuring (a parameter the request lacks keeps every write; the file's own rows are kept the same way),
     * each with the fields of AppendWritesAs that it lacks.
     */
    private JsonObject load(String endpoint, JsonObject request) throws IOException {
        JsonObject body = readDataFile(endpoint, request);
        JsonElement from = body == null ? null : body.remove("AppendWritesFrom");
        JsonElement into = body == null ? null : body.remove("AppendWritesTo");
        JsonElement where = body == null ? null : body.remove("AppendWritesWhere");
        JsonElement as = body == null ? null : body.remove("AppendWritesAs");
        JsonElement during = body == null ? null : body.remove("AppendWritesDuring");
        // Each row a write made, with that write's number: an earlier write does not change it (ChangedBy).
        Map<JsonElement, Integer> madeBy = new java.util.IdentityHashMap<>();
        if (from != null && into != null) {
            JsonArray list = listAt(body, into.getAsString());
            for (JsonElement source : from.getAsJsonArray()) {
                for (JsonObject write : writes.getOrDefault(source.getAsString(), List.of())) {
                    if ((where == null || where.getAsJsonObject().entrySet().stream().allMatch(field -> field.getValue().isJsonArray()
                            ? field.getValue().getAsJsonArray().contains(write.has(field.getKey()) || !field.getKey().equals("UserID")
                                    ? write.get(field.getKey()) : JsonParser.parseString(String.valueOf(writeUsers.get(write))))
                            : !request.has(field.getValue().getAsString()) || String.valueOf(text(write, field.getKey())).equals(text(request, field.getValue().getAsString()))))) {
                        JsonObject row = as == null ? write.deepCopy() : asRow(write, as.getAsJsonObject(), request);
                        madeBy.put(row, writeNumbers.getOrDefault(write, 0));
                        list.add(row);
                    }
                }
            }
        }
        JsonElement changedBy = body == null ? null : body.remove("ChangedBy");
        if (changedBy != null) {
            changeRows(body, changedBy.getAsJsonObject(), request, madeBy);
        }
        // The rows, the file's own and the writes', stand only on the days of their period as the writes left it (AppendWritesDuring).
        if (from != null && into != null && during != null) {
            listAt(body, into.getAsString()).asList().removeIf(row -> !during.getAsJsonObject().entrySet().stream().allMatch(field -> covers(row.getAsJsonObject(), field, request)));
        }
        // The rows of a day to come, or of a Saturday or Sunday other than today, are not clocked: they take the fields of
        // Set (Unclocked: List, the list's dotted path, then the rows' date field; null takes a field out), and on a weekend
        // those of Weekend too; a holiday other than today (a day that the list of Holidays holds, its From file read for that
        // day: List, then the holidays' date field), on a weekend too, takes those of Set, then of Holiday.
        JsonElement unclocked = body == null ? null : body.remove("Unclocked");
        if (unclocked != null) {
            JsonObject rule = unclocked.getAsJsonObject();
            String path = text(rule, "List");
            for (JsonElement row : listAt(body, path.substring(0, path.lastIndexOf('.')))) {
                LocalDate day = LocalDate.parse(text(row.getAsJsonObject(), path.substring(path.lastIndexOf('.') + 1)).substring(0, 10));
                boolean weekend = day.getDayOfWeek().getValue() > 5 && !day.equals(LocalDate.now());
                JsonObject holidays = rule.getAsJsonObject("Holidays"), asked = new JsonObject();
                asked.addProperty("date", day.toString());
                String dates = holidays == null ? null : text(holidays, "List");
                boolean holiday = dates != null && !day.equals(LocalDate.now()) && listAt(readDataFile(text(holidays, "From"), asked), dates.substring(0, dates.lastIndexOf('.')))
                        .asList().stream().anyMatch(each -> text(each.getAsJsonObject(), dates.substring(dates.lastIndexOf('.') + 1)).startsWith(day.toString()));
                for (String fields : holiday ? List.of("Set", "Holiday") : weekend ? List.of("Set", "Weekend")
                        : day.isAfter(LocalDate.now()) ? List.of("Set") : List.<String>of()) {
                    rule.getAsJsonObject(fields).entrySet().forEach(field -> row.getAsJsonObject().add(field.getKey(), field.getValue()));
                }
            }
        }
        // The leave form's amount (Leave/GetLeaveText, V2) and a new or edited leave's row in the leave lists, details and calendar and in the leave report: the length of its range and choice.
        if (endpoint.matches("Leave/GetLeaveText(V2)?")) {
            body.getAsJsonObject("Data").addProperty("LeaveText",
                    leaveText(text(request, "startLeave"), text(request, "endLeave"), text(request, "leaveChoice")));
        }
        if (endpoint.matches("Leave/(GetMyLeave(List|OnDateChanged)|GetFilterReportForMobileV2|GetApprovalMonthListV3|\\d+)")) {
            for (JsonElement row : listAt(body, endpoint.endsWith("V2") ? "Data.LeaveReportItems" : "Data.Data")) {
                JsonObject leave = row.getAsJsonObject();
                if (text(leave, "LeaveText") == null) {
                    leave.addProperty("LeaveText", leaveText(text(leave, "StartDate"), text(leave, "EndDate"), text(leave, "LeaveChoice")));
                }
            }
        }
        // The OT form's hours (RequestOvertime/GetStoreCalOTHour): the span of the times sent in its Json, OtStart to OtEnd, as "2.25".
        if (endpoint.equals("RequestOvertime/GetStoreCalOTHour") && request.get("Json") instanceof JsonObject sent) {
            long minutes = java.time.temporal.ChronoUnit.MINUTES.between(java.time.LocalDateTime.parse(text(sent, "OtStart").substring(0, 16)),
                    java.time.LocalDateTime.parse(text(sent, "OtEnd").substring(0, 16)));
            for (JsonElement row : listAt(body, "Data.RequestStoreCalOTHourItem")) {
                row.getAsJsonObject().addProperty("TimeSpanCurrentHour", String.format(java.util.Locale.ROOT, "%.2f", minutes / 60.0));
            }
        }
        if (endpoint.equals("Notification/GetNotificationList") || endpoint.equals("Notification/GetDeletedList")) {
            notificationsAsWritten(body, endpoint.endsWith("DeletedList"), request);
        }
        // A timesheet's figures follow its entries (WorkedOf: each row of Rows asks the list From, with Param its Key, for them):
        // assigned, the working days (Mon-Fri) of its period at DayHours each; worked, the days and hours it starts with plus
        // what the run's entries added, changed or took out (each entry's day and hours from its Period); lacking, the rest;
        // with Leaves, its leave days: the owner's (UserID, asked as Param) leaves in the list From whose fields hold a value
        // of Where, each counted on the days of its range that lie in the period (leaveDays: a half day 0.5).
        JsonElement workedOf = body == null ? null : body.remove("WorkedOf");
        if (workedOf != null) {
            JsonObject rule = workedOf.getAsJsonObject();
            for (JsonElement element : listAt(body, text(rule, "Rows"))) {
                JsonObject sheet = element.getAsJsonObject();
                JsonObject ask = new JsonObject();
                ask.addProperty(text(rule, "Param"), text(sheet, text(rule, "Key")));
                long[] now = worked(listAt(load(text(rule, "From"), ask), text(rule, "List")), rule.getAsJsonArray("Period"));
                long[] before = worked(listAt(readDataFile(text(rule, "From"), ask), text(rule, "List")), rule.getAsJsonArray("Period"));
                LocalDate start = LocalDate.parse(text(sheet, "StartDate").substring(0, 10));
                LocalDate end = text(sheet, "EndDate") == null ? start.withDayOfMonth(start.lengthOfMonth()) : LocalDate.parse(text(sheet, "EndDate").substring(0, 10));
                long assignedDays = start.datesUntil(end.plusDays(1)).filter(day -> day.getDayOfWeek().getValue() < 6).count();
                long assigned = assignedDays * rule.get("DayHours").getAsLong() * 60;
                long days = sheet.get("TimeSheetDay").getAsLong() + now[0] - before[0];
                long minutes = Math.round(sheet.get("TimeSheetHour").getAsDouble() * 60) + now[1] - before[1];
                long lacking = Math.max(0, assigned - minutes);
                sheet.addProperty("SystemDay", assignedDays);
                sheet.addProperty("SystemHour", assigned / 60.0);
                sheet.addProperty("TimeSheetDay", days);
                sheet.addProperty("TimeSheetHour", minutes / 60.0);
                sheet.addProperty("WorkDayText", String.valueOf(days));
                sheet.addProperty("TimeSheetAssignWorkText", String.format("%d:%02d", assigned / 60, assigned % 60));
                sheet.addProperty("TimeSheetActualWorkText", String.format("%d:%02d", minutes / 60, minutes % 60));
                sheet.addProperty("LackingWorkHourText", String.format("%d:%02d", lacking / 60, lacking % 60));
                sheet.addProperty("TimeSheetResult", lacking == 0 ? "Y" : "N");
                if (rule.has("Leaves")) {
                    JsonObject leaves = rule.getAsJsonObject("Leaves");
                    JsonObject owner = new JsonObject();
                    owner.addProperty(text(leaves, "Param"), text(sheet, "UserID"));
                    double onLeave = 0;
                    for (JsonElement row : listAt(load(text(leaves, "From"), owner), text(leaves, "List"))) {
                        JsonObject leave = row.getAsJsonObject();
                        LocalDate first = LocalDate.parse(text(leave, "StartDate").substring(0, 10)), last = LocalDate.parse(text(leave, "EndDate").substring(0, 10));
                        first = first.isBefore(start) ? start : first;
                        last = last.isAfter(end) ? end : last;
                        if (!first.isAfter(last) && leaves.getAsJsonObject("Where").entrySet().stream()
                                .allMatch(field -> field.getValue().getAsJsonArray().contains(leave.get(field.getKey())))) {
                            onLeave += leaveDays(first.toString(), last.toString(), text(leave, "LeaveChoice"));
                        }
                    }
                    sheet.addProperty("TotalLeaveDay", onLeave);
                    sheet.addProperty("LeaveDayText", java.math.BigDecimal.valueOf(onLeave).stripTrailingZeros().toPlainString());
                }
            }
        }
        return body;
    }

    /** Entries' distinct days and their minutes, each from the span of its Period fields (start and end date-times). */
    private static long[] worked(JsonArray entries, JsonArray period) {
        Set<String> days = new HashSet<>();
        long minutes = 0;
        for (JsonElement entry : entries) {
            String start = text(entry.getAsJsonObject(), period.get(0).getAsString());
            days.add(start.substring(0, 10));
            minutes += java.time.Duration.between(java.time.LocalDateTime.parse(start),
                    java.time.LocalDateTime.parse(text(entry.getAsJsonObject(), period.get(1).getAsString()))).toMinutes();
        }
        return new long[] {days.size(), minutes};
    }

    /** Whether the write's period (its start and end fields, the value's two names) holds the date of the request parameter (the key), if asked. */
    private static boolean covers(JsonObject write, Map.Entry<String, JsonElement> field, JsonObject request) {
        if (!request.has(field.getKey())) {
            return true;
        }
        String day = String.valueOf(text(request, field.getKey())).substring(0, 10);
        JsonArray period = field.getValue().getAsJsonArray();
        return String.valueOf(text(write, period.get(0).getAsString())).substring(0, 10).compareTo(day) <= 0
                && String.valueOf(text(write, period.get(1).getAsString())).substring(0, 10).compareTo(day) >= 0;
    }

    /**
     * The rows (a list, or the one row of a detail, at the dotted path Rows) as the session's writes left them, in the order
     * sent (ChangedBy): each write named in Writes changes the row whose Key its own Key field (or the {id} of its path)
     * names, of the rows that stood when it was sent (not one that a later write made, madeBy) and, with Where, whose
     * fields hold one of the values listed (a decision decides a waiting request): Delete takes it out, Set gives the fields listed (as given, or {"Of": path} read from the write, or found by
     * that value in another list as AppendWritesAs finds it, "{sent}" the write's time, "{sender}" / "{senderName}" the id
     * and name of the user who sent it), else the fields sent are copied
     * in (an edit); an edit that leaves IsDeleted "Y" takes it out too.
     * Like takes Key and Writes from another file's rule. A list of one status (Status: {"From", "Without", "Field", "Is"})
     * holds instead the rows of the list From, or of each list it names, (asked without the parameter Without, and with the parameters Ask: as another
     * user) whose Field is one of Is (and, with During, whose period holds the date asked, as AppendWritesDuring keeps a write).
     */
    private void changeRows(JsonObject body, JsonObject rule, JsonObject request, Map<JsonElement, Integer> madeBy) throws IOException {
        String rows = text(rule, "Rows");
        String parent = rows.contains(".") ? rows.substring(0, rows.lastIndexOf('.')) : null;
        JsonObject holder = parent == null ? body : objectAt(body, parent);
        String name = rows.substring(rows.lastIndexOf('.') + 1);
        if (rule.has("Status")) {
            JsonObject status = rule.getAsJsonObject("Status");
            JsonObject all = request.deepCopy();
            all.remove(text(status, "Without"));
            JsonObject ask = status.has("Ask") ? status.getAsJsonObject("Ask") : new JsonObject();
            for (Map.Entry<String, JsonElement> asked : ask.entrySet()) {
                all.add(asked.getKey(), asked.getValue());
                // also inside the request's JSON parts, where a file is chosen by their values too (a write's Json names its requester)
                all.entrySet().stream().filter(field -> field.getValue().isJsonObject() && field.getValue().getAsJsonObject().has(asked.getKey()))
                        .forEach(field -> field.getValue().getAsJsonObject().add(asked.getKey(), asked.getValue()));
            }
            JsonArray kept = new JsonArray();
            JsonObject during = status.has("During") ? status.getAsJsonObject("During") : new JsonObject();
            JsonArray found = new JsonArray();
            JsonElement from = status.get("From");
            for (JsonElement list : from.isJsonArray() ? from.getAsJsonArray() : List.of(from)) {
                found.addAll(listAt(load(list.getAsString(), all), rows));
            }
            for (JsonElement row : found) {
                if (status.getAsJsonArray("Is").contains(row.getAsJsonObject().get(text(status, "Field")))
                        && during.entrySet().stream().allMatch(field -> covers(row.getAsJsonObject(), field, request))) {
                    kept.add(row);
                }
            }
            holder.add(name, kept);
            return;
        }
        if (rule.has("Like")) {
            JsonObject like = readDataFile(text(rule, "Like"), new JsonObject()).getAsJsonObject("ChangedBy");
            rule = rule.deepCopy();
            rule.add("Key", like.get("Key"));
            rule.add("Writes", like.get("Writes"));
        }
        JsonArray list = holder.get(name).isJsonArray() ? holder.getAsJsonArray(name) : new JsonArray();
        if (!holder.get(name).isJsonArray()) {
            list.add(holder.get(name));
        }
        for (Object[] change : changes(rule)) {
            JsonObject write = (JsonObject) change[3];
            JsonObject effect = ((JsonElement) change[1]).getAsJsonObject();
            JsonObject where = effect.has("Where") ? effect.getAsJsonObject("Where") : new JsonObject();
            for (JsonElement element : list) {
                JsonObject row = element.getAsJsonObject();
                // A new request, which names no id, sets fields of the row it makes itself (a half-day leave is not all day).
                boolean own = effect.has("Set") && String.valueOf(change[2]).matches("0?") && madeBy.containsKey(row) && madeBy.get(row).equals(writeNumbers.get(change[0]));
                if (!(own || sameId(text(row, text(rule, "Key")), change[2])) || madeBy.getOrDefault(row, 0) > writeNumbers.getOrDefault(change[0], 0)
                        || where.entrySet().stream().anyMatch(field -> !field.getValue().getAsJsonArray().contains(row.get(field.getKey())))) {
                    continue;
                }
                if (effect.has("Delete")) {
                    row.addProperty("IsDeleted", "Y");
                } else if (effect.has("Set")) {
                    for (Map.Entry<String, JsonElement> field : effect.getAsJsonObject("Set").entrySet()) {
                        JsonElement value = field.getValue();
                        if (value.isJsonObject()) {
                            value = found(write, value.getAsJsonObject(), request);
                            if (value == null || value.isJsonNull()) {
                                continue;
                            }
                        } else if (value.isJsonPrimitive() && value.getAsString().equals("{sent}")) {
                            value = new JsonPrimitive(writeTimes.get((JsonObject) change[0]));
                        } else if (value.isJsonPrimitive() && value.getAsString().matches(SENDER)) {
                            value = sender(writeUsers.get((JsonObject) change[0]), value.getAsString());
                        }
                        row.add(field.getKey(), value);
                    }
                } else {
                    write.entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
                }
                row.addProperty("ChangedBy", "Y");
            }
        }
        list.asList().removeIf(row -> row.getAsJsonObject().remove("ChangedBy") != null && "Y".equals(text(row.getAsJsonObject(), "IsDeleted")));
    }

    /**
     * The session's writes to the endpoints a rule names (Writes: "Leave/Reject", "DELETE Leave/{id}"), oldest first, each as
     * {write, what the rule says of its endpoint, the id it names, the part of the write that names it}: the {id} of its path,
     * or the value of its Key field (the rule's Key unless the endpoint's says another); a write whose Json is a list names
     * one id per item, and a list or a comma-separated text of ids names each.
     */
    private List<Object[]> changes(JsonObject rule) {
        List<Object[]> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : rule.getAsJsonObject("Writes").entrySet()) {
            Pattern pattern = Pattern.compile(Pattern.quote(entry.getKey()).replace("{id}", "\\E(\\d+)\\Q"));
            String key = entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().has("Key")
                    ? text(entry.getValue().getAsJsonObject(), "Key") : text(rule, "Key");
            for (String endpoint : new ArrayList<>(writes.keySet())) {
                Matcher matcher = pattern.matcher(endpoint);
                if (!matcher.matches()) {
                    continue;
                }
                for (JsonObject write : new ArrayList<>(writes.get(endpoint))) {
                    JsonArray parts = write.get("Json") != null && write.get("Json").isJsonArray() ? write.getAsJsonArray("Json") : new JsonArray();
                    if (parts.isEmpty()) {
                        parts.add(write);
                    }
                    for (JsonElement part : parts) {
                        JsonElement ids = matcher.groupCount() > 0 ? new JsonPrimitive(matcher.group(1)) : part.getAsJsonObject().get(key);
                        List<String> each = new ArrayList<>();
                        if (ids != null && ids.isJsonArray()) {
                            ids.getAsJsonArray().forEach(id -> each.add(id.getAsString()));
                        } else if (ids != null && !ids.isJsonNull()) {
                            each.addAll(List.of(ids.getAsString().split("\\s*,\\s*")));
                        }
                        each.forEach(id -> found.add(new Object[] {write, entry.getValue(), id, part.getAsJsonObject()}));
                    }
                }
            }
        }
        found.sort(java.util.Comparator.comparing(change -> writeNumbers.getOrDefault(change[0], 0)));
        return found;
    }

    /** "{sender}", "{senderName}" or "{sender.<field>}": the UserID, the name or another field of the contact of the user who sent a write. */
    private static final String SENDER = "\\{sender(Name|\\.\\w+)?}";

    /** The user who sent a write, as users.json gives them: the value that a SENDER text names. */
    private JsonElement sender(String userId, String named) throws IOException {
        for (JsonElement user : JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray()) {
            JsonObject contact = user.getAsJsonObject().getAsJsonObject("Login").getAsJsonArray("MyContact").get(0).getAsJsonObject();
            if (String.valueOf(text(contact, "UserID")).equals(userId)) {
                return named.equals("{senderName}") ? new JsonPrimitive(text(contact, "FName") + " " + text(contact, "LName"))
                        : contact.get(named.equals("{sender}") ? "UserID" : named.substring(8, named.length() - 1));
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Whether two ids are the same number (311, "311", 311.0). */
    private static boolean sameId(String one, Object other) {
        return one != null && other != null && one.replaceFirst("\\.0+$", "").equals(String.valueOf(other).replaceFirst("\\.0+$", ""));
    }

    /** The owner's rows of a list (Data.Data) whose fields hold one of the values of the rule's Where, dated (Date) in the year. */
    private static JsonArray owned(JsonObject list, JsonObject rule, JsonObject asOwner, String year) {
        JsonArray rows = new JsonArray();
        for (JsonElement claim : listAt(list, "Data.Data")) {
            JsonObject row = claim.getAsJsonObject();
            if (sameId(text(row, "UserID"), text(asOwner, "UserID")) && String.valueOf(text(row, text(rule, "Date"))).startsWith(String.valueOf(year))
                    && rule.getAsJsonObject("Where").entrySet().stream().allMatch(field -> field.getValue().getAsJsonArray().contains(row.get(field.getKey())))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rule's Amount summed over the rows of a type (Key) or of its child types (ParentID): a field, a number each (a count), or a leave's days ([start, end, choice]). */
    private static double used(JsonArray rows, JsonObject rule, String key, String typeId) {
        JsonElement amount = rule.get("Amount");
        return rows.asList().stream().map(JsonElement::getAsJsonObject).filter(row -> sameId(typeId, text(row, key)) || sameId(typeId, text(row, "ParentID")))
                .mapToDouble(row -> amount.isJsonArray() ? leaveDays(text(row, amount.getAsJsonArray().get(0).getAsString()), text(row, amount.getAsJsonArray().get(1).getAsString()),
                        text(row, amount.getAsJsonArray().get(2).getAsString())) : amount.getAsJsonPrimitive().isNumber() ? amount.getAsDouble() : row.get(amount.getAsString()).getAsDouble()).sum();
    }

    /** A leave's length in days: the calendar days from start to end, half of each for a half-day choice (0.5|1, 0.5|2). */
    private static double leaveDays(String start, String end, String choice) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(start.substring(0, 10)), LocalDate.parse(end.substring(0, 10))) + 1;
        return String.valueOf(choice).matches("0\\.5\\|[12]") ? days / 2.0 : days;
    }

    /** A leave's length as the form shows it ("3 days", "0.5 day"), as leaveDays counts it. */
    private static String leaveText(String start, String end, String choice) {
        double amount = leaveDays(start, end, choice);
        return java.math.BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() + (amount > 1 ? " days" : " day");
    }

    /**
     * A written request as a row of its list: the write with each field of the template that it lacks, as the
     * template gives it ("{sent}": the write's time), or read from the write at a dotted path ({"Of": path}), or the Field of the row of a
     * list whose Key holds that value ({"Of", "From", "List", "Key", "Field"}: a welfare claim's type name); a field
     * sent as 0 counts as lacking (a new document request's DocumentType); an id ({"NewId": n}) is n plus the write's
     * number, where the write has none or 0 (with "Format", written into it).
     */
    private JsonObject asRow(JsonObject write, JsonObject template, JsonObject request) throws IOException {
        JsonObject row = write.deepCopy();
        for (Map.Entry<String, JsonElement> field : template.entrySet()) {
            JsonElement value = field.getValue();
            JsonObject of = value.isJsonObject() ? value.getAsJsonObject() : null;
            JsonElement had = row.get(field.getKey());
            if (of != null && of.has("NewId")) {
                if (had == null || had.isJsonNull() || had.isJsonPrimitive() && had.getAsString().matches("0?")) {
                    long id = of.get("NewId").getAsLong() + writeNumbers.getOrDefault(write, 0);
                    row.add(field.getKey(), of.has("Format") ? new JsonPrimitive(String.format(text(of, "Format"), id)) : new JsonPrimitive(id));
                }
                continue;
            }
            if (of != null) {
                value = found(write, of, request);
            } else if (value.isJsonPrimitive() && value.getAsString().equals("{sent}") && writeTimes.containsKey(write)) {
                value = new JsonPrimitive(writeTimes.get(write));
            } else if (value.isJsonPrimitive() && value.getAsString().matches(SENDER)) {
                value = sender(writeUsers.get(write), value.getAsString());
            }
            if (had == null || had.isJsonNull() || had.isJsonPrimitive() && had.getAsString().equals("0")) {
                row.add(field.getKey(), value);
            }
        }
        return row;
    }

    /**
     * The value of a write at a dotted path ({"Of": path}), or the Field of the row of a list whose Key holds it ({"Of", "From", "List", "Key", "Field"}),
     * that list asked with the parameters of Ask read from the write ({"date": "OnDate"}: the shifts of the write's day); with Format, written into that text.
     */
    private JsonElement found(JsonObject write, JsonObject of, JsonObject request) throws IOException {
        String wanted = valueAt(write, text(of, "Of"));
        JsonElement value = wanted == null || of.has("From") ? JsonNull.INSTANCE : new JsonPrimitive(wanted);
        JsonObject ask = of.has("Ask") ? new JsonObject() : request;
        for (Map.Entry<String, JsonElement> parameter : of.has("Ask") ? of.getAsJsonObject("Ask").entrySet() : Set.<Map.Entry<String, JsonElement>>of()) {
            ask.addProperty(parameter.getKey(), valueAt(write, parameter.getValue().getAsString()));
        }
        for (JsonElement item : of.has("From") ? listAt(load(text(of, "From"), ask), text(of, "List")) : new JsonArray()) {
            if (String.valueOf(text(item.getAsJsonObject(), text(of, "Key"))).equals(wanted)) {
                value = item.getAsJsonObject().get(text(of, "Field"));
            }
        }
        return of.has("Format") && value != null && value.isJsonPrimitive() ? new JsonPrimitive(String.format(text(of, "Format"), value.getAsString())) : value;
    }

    /** The time now as the app's JSON dates carry it, seconds always included. */
    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** Keeps the rows of the list at a dotted path whose field (the path's last part) passes the test. */
    private static void keepRows(JsonObject body, String dottedPath, Predicate<String> keep) {
        String key = dottedPath.substring(dottedPath.lastIndexOf('.') + 1);
        listAt(body, dottedPath.substring(0, dottedPath.lastIndexOf('.'))).asList()
                .removeIf(row -> !keep.test(String.valueOf(text(row.getAsJsonObject(), key))));
    }

    /** Sets the value at a dotted path, or adds it when an array stands there. */
    private static void put(JsonObject body, String dottedPath, JsonElement value) {
        String parent = dottedPath.substring(0, dottedPath.lastIndexOf('.'));
        String key = dottedPath.substring(dottedPath.lastIndexOf('.') + 1);
        JsonObject target = objectAt(body, parent);
        if (target.get(key) instanceof JsonArray) {
            target.getAsJsonArray(key).add(value);
        } else {
            target.add(key, value);
        }
    }

    private static JsonObject objectAt(JsonObject body, String dottedPath) {
        JsonElement element = body;
        for (String key : dottedPath.split("\\.")) {
            element = element.getAsJsonObject().get(key);
        }
        return element.getAsJsonObject();
    }

    /** A clock check on a job: stamps now as its clock-in (1) or clock-out (2); one button stamps in, then out. */
    private static void stampClockCheck(String endpoint, JsonObject request, JsonObject job) {
        boolean out = endpoint.endsWith("SingleButton") ? job.has("CheckInTime")
                : endpoint.endsWith("/2") || "2".equals(text(request, "checkTimeType"));
        job.addProperty(out ? "CheckOutTime" : "CheckInTime", now());
    }

    /** The text at a dotted path of an answer, a list standing for its first item; null when nothing is there. */
    private static String valueAt(JsonObject body, String dottedPath) {
        JsonElement element = body;
        for (String key : dottedPath.split("\\.")) {
            if (element != null && element.isJsonArray()) {
                element = element.getAsJsonArray().isEmpty() ? null : element.getAsJsonArray().get(0);
            }
            element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
        }
        return element == null || element.isJsonNull() ? null : element.getAsString();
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

    /** A download: the file's bytes, named in Content-Disposition as the app reads it. */
    private static void sendFile(HttpExchange exchange, String name, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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

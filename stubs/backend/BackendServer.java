// Stand-in for the app's REST backend, which can't be had here: a small working replacement that
// serves every ApiInterface endpoint from its own in-memory store, seeded from seed.json beside it
// (dates counted from the day it starts), and computes each answer from the request and the store.
// No SMS can be sent here: a verification code goes to the log "backend.sms" instead.
// Run alone: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.logging.Logger;

public class BackendServer {
    public static final Logger SMS_GATEWAY = Logger.getLogger("backend.sms");
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("EEEE, dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter SAVED_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("EEEE, dd-MMM-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter DUE_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter VISIT_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final int OTP_MINUTES = 5;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final JsonObject consultTypes;
    private final List<JsonObject> specialities, doctors, chambers, users, patients, consultations, requests;
    private final List<JsonObject> otps = new ArrayList<>(), scans = new ArrayList<>();
    private final Map<Integer, byte[]> scanFiles = new HashMap<>();

    private BackendServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        consultTypes = seed.getAsJsonObject("consultTypes");
        specialities = objects(seed.getAsJsonArray("specialities"));
        doctors = objects(seed.getAsJsonArray("doctors"));
        chambers = objects(seed.getAsJsonArray("chambers"));
        users = objects(seed.getAsJsonArray("users"));
        patients = objects(seed.getAsJsonArray("patients"));
        consultations = objects(seed.getAsJsonArray("consultations"));
        requests = objects(seed.getAsJsonArray("requests"));
        LocalDate today = LocalDate.now();
        for (JsonObject c : consultations) {
            LocalDateTime at = today.plusDays(c.remove("day").getAsInt()).atTime(LocalTime.parse(c.remove("time").getAsString()));
            c.addProperty("at", at.toString());
        }
        for (JsonObject r : requests) {
            r.addProperty("consultDate", APP_DATE.format(today.plusDays(r.remove("day").getAsInt())));
            stampDueTime(r);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a backend with a fresh store on the loopback port given (0 for any free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        synchronized (this) {
            try {
                answer = route(exchange, path, query, body);
            } catch (RuntimeException e) {
                answer = message("Bad request: " + e.getMessage());
            }
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (answer == null) {
            status = 404;
            bytes = gson.toJson(message("Not found")).getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof byte[]) {
            type = "application/octet-stream";
            bytes = (byte[]) answer;
        } else if (answer instanceof String) {
            type = "text/plain; charset=utf-8";
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, String[] p, Map<String, String> q, byte[] body) {
        String route = String.join("/", p);
        if (route.startsWith("doctor/get-all/")) return getDoctors();
        if (route.startsWith("chamber/get-doctor-chambers/")) return listAnswer("Chambers",
                map(filter(chambers, c -> c.get("doctorNo").getAsInt() == Integer.parseInt(p[2])), this::chamberView));
        if (p[0].equals("chamber") && p.length == 2) {
            JsonObject chamber = find(chambers, "chamberNo", Integer.parseInt(p[1]));
            return chamber == null ? message("No chamber found") : objAnswer("Chamber", chamberView(chamber));
        }
        switch (route) {
            case "user/login": return login(query(new String(body, StandardCharsets.UTF_8)));
            case "user/send-otp": return sendOtp(json(body));
            case "user/otp-verification": return verifyOtp(json(body));
            case "user/registration": return register(json(body));
            case "pat-consult/appointment/req/get-limitation": return limitation(Integer.parseInt(q.get("chamberNo")), q.get("consultDT"));
            case "pat-consult/appointment/req/save": return saveRequest(json(body));
            case "pat-consult/appointment/req/due-pay": return patientRequests(numbers(body), r -> is(r, "reqStatus", 1) && is(r, "isPaid", 0));
            case "pat-consult/appointment/req/pending": return pendingRequests(Integer.parseInt(q.get("userNo")));
            case "pat-consult/appointment/save": return saveAppointment(json(body));
            case "report/get-report-consultation": return reportConsultations(Integer.parseInt(q.get("userNo")));
            case "report/insert": return uploadReport(exchange, body);
            default: break;
        }
        if (route.startsWith("pat-consult/get-appointment/")) return consultationList(numbers(body), p[2].equals("U"));
        if (route.startsWith("pat-consult/get-upcoming-nearest-consult/")) return oneConsultation(Integer.parseInt(p[2]), true);
        if (route.startsWith("pat-consult/get-last-consult/")) return oneConsultation(Integer.parseInt(p[2]), false);
        if (route.startsWith("pat-consult/get-prescription/")) return prescription(Integer.parseInt(p[2]));
        if (route.startsWith("report/file/")) return scanFiles.get(Integer.parseInt(p[2]));
        return null;
    }

    // ---- users and verification codes

    private JsonObject login(Map<String, String> form) {
        JsonObject user = find(users, "mobileNo", form.get("mobileNo"));
        if (user == null || !user.get("userPass").getAsString().equals(form.get("userPass"))) {
            return message("Invalid mobile no or password");
        }
        JsonObject answer = objAnswer("Login successful", userView(user));
        List<JsonObject> own = filter(patients, pt -> is(pt, "userNo", user.get("userNo").getAsInt()));
        if (!own.isEmpty()) answer.add("listResponse", array(own));
        return answer;
    }

    private JsonObject sendOtp(JsonObject request) {
        String mobileNo = request.get("mobileNo").getAsString();
        int code = 100000 + random.nextInt(900000);
        LocalDateTime now = LocalDateTime.now();
        JsonObject otp = new JsonObject();
        otp.addProperty("otpNo", otps.size() + 1);
        otp.addProperty("mobileNo", mobileNo);
        otp.addProperty("otpType", "REG");
        otp.addProperty("requestTime", now.format(SAVED_TIME));
        otp.addProperty("expiredTime", now.plusMinutes(OTP_MINUTES).format(SAVED_TIME));
        otp.addProperty("isVerified", 0);
        otp.addProperty("otpNumber", code);
        otps.add(otp);
        SMS_GATEWAY.info("To " + mobileNo + ": your verification code is " + code);
        return objAnswer("A verification code is sent to " + mobileNo, withoutCode(otp));
    }

    private JsonObject verifyOtp(JsonObject request) {
        String mobileNo = request.get("mobileNo").getAsString();
        JsonObject otp = last(filter(otps, o -> o.get("mobileNo").getAsString().equals(mobileNo)));
        boolean matches = otp != null && request.has("otpNumber") && !request.get("otpNumber").isJsonNull()
                && otp.get("otpNumber").getAsInt() == request.get("otpNumber").getAsInt()
                && LocalDateTime.now().isBefore(LocalDateTime.parse(otp.get("expiredTime").getAsString(), SAVED_TIME));
        if (!matches) {
            return message("Invalid or expired verification code");
        }
        otp.addProperty("isVerified", 1);
        return objAnswer("Your mobile no is verified", withoutCode(otp));
    }

    private JsonObject register(JsonObject request) {
        String mobileNo = request.get("mobileNo").getAsString();
        if (find(users, "mobileNo", mobileNo) != null) {
            return message("This mobile no is already registered");
        }
        if (filter(otps, o -> o.get("mobileNo").getAsString().equals(mobileNo) && is(o, "isVerified", 1)).isEmpty()) {
            return message("Please verify your mobile no first");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userNo", users.size() + 1);
        user.addProperty("mobileNo", mobileNo);
        user.add("userPass", request.get("userPass"));
        user.addProperty("userType", "P");
        users.add(user);
        JsonObject patient = request.getAsJsonObject("patient").deepCopy();
        patient.addProperty("patientNo", patients.size() + 1);
        patient.addProperty("userNo", user.get("userNo").getAsInt());
        patient.addProperty("mobileNo", mobileNo);
        patient.addProperty("defaultId", 1);
        patients.add(patient);
        return objAnswer("Registration successful, please log in", userView(user));
    }

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("userPass");
        return view;
    }

    private JsonObject withoutCode(JsonObject otp) {
        JsonObject view = otp.deepCopy();
        view.remove("otpNumber");
        return view;
    }

    // ---- doctors and chambers

    private JsonObject getDoctors() {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject speciality : specialities) {
            int specialityNo = speciality.get("specialityNo").getAsInt();
            JsonObject group = new JsonObject();
            group.add("speciality", speciality.get("specialityName"));
            group.addProperty("speciallityNo", specialityNo);
            group.add("doctorList", array(map(filter(doctors, d -> is(d, "specialityNo", specialityNo)), this::doctorView)));
            groups.add(group);
        }
        return listAnswer("Doctors", groups);
    }

    private JsonObject doctorView(JsonObject doctor) {
        JsonObject view = doctor.deepCopy();
        view.add("specialityName", find(specialities, "specialityNo", doctor.get("specialityNo").getAsInt()).get("specialityName"));
        JsonObject chamber = find(chambers, "chamberNo", doctor.get("currentChember").getAsInt());
        if (chamber != null) view.add("chamber", chamberView(chamber));
        return view;
    }

    private static final String[] DAY_FIELDS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    private JsonObject chamberView(JsonObject chamber) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"chamberNo", "chamberName", "chamberAddress", "needApr", "payExpiry",
                "payMethod", "aptPrfReq", "aptPrfReqTime"}) {
            if (chamber.has(field)) view.add(field, chamber.get(field));
        }
        JsonArray times = new JsonArray();
        for (JsonElement day : chamber.getAsJsonArray("days")) {
            view.add(DAY_FIELDS[day.getAsInt() - 1], day);
            JsonObject time = new JsonObject();
            time.addProperty("consultTimeNo", chamber.get("chamberNo").getAsInt() * 10 + day.getAsInt());
            time.add("chamberNo", chamber.get("chamberNo"));
            time.add("consultDayNo", day);
            time.add("visitStart", chamber.get("visitStart"));
            time.add("visitEnd", chamber.get("visitEnd"));
            times.add(time);
        }
        view.add("consultTimeList", times);
        JsonArray fees = new JsonArray();
        for (Map.Entry<String, JsonElement> fee : chamber.getAsJsonObject("fees").entrySet()) {
            JsonObject item = new JsonObject();
            item.add("chamberNo", chamber.get("chamberNo"));
            item.addProperty("consultType", Integer.parseInt(fee.getKey()));
            item.addProperty("consultFee", fee.getValue().getAsDouble());
            fees.add(item);
        }
        view.add("drConsultFeeList", fees);
        return view;
    }

    // ---- appointment requests

    /** YES while the chamber has slots left that day, REQ when full but taking requests, NO else. */
    private String limitation(int chamberNo, String consultDate) {
        JsonObject chamber = find(chambers, "chamberNo", chamberNo);
        if (chamber == null) return "NO";
        LocalDate date = LocalDate.parse(consultDate, APP_DATE);
        long booked = filter(consultations, c -> is(c, "chamberNo", chamberNo) && consultationTime(c).toLocalDate().equals(date)).size()
                + filter(requests, r -> is(r, "chamberNo", chamberNo) && consultDate.equals(text(r, "consultDate"))
                && !is(r, "reqStatus", 2) && !r.has("patConsultNo")).size();
        if (booked < chamber.get("dailyLimit").getAsInt()) return "YES";
        return chamber.get("takesReq").getAsBoolean() ? "REQ" : "NO";
    }

    private JsonObject saveRequest(JsonObject request) {
        JsonObject stored = request.has("patAptReqNo") ? find(requests, "patAptReqNo", request.get("patAptReqNo").getAsInt()) : null;
        if (stored == null) {
            stored = request;
            stored.addProperty("patAptReqNo", requests.size() + 1);
            stored.addProperty("enteredTimeStamp", LocalDateTime.now().format(SAVED_TIME));
            requests.add(stored);
        } else {
            for (Map.Entry<String, JsonElement> field : request.entrySet()) {
                stored.add(field.getKey(), field.getValue());
            }
            stored.addProperty("updateTimeStamp", LocalDateTime.now().format(SAVED_TIME));
        }
        stampDueTime(stored);
        return objAnswer("Your appointment request is saved", requestView(stored));
    }

    private void stampDueTime(JsonObject request) {
        if (!request.has("payDueTime") && is(request, "reqStatus", 1) && is(request, "isPaid", 0) && request.has("payExpiry")) {
            request.addProperty("payDueTime", LocalDateTime.now().plusMinutes(request.get("payExpiry").getAsInt()).format(DUE_TIME));
        }
    }

    private JsonObject requestView(JsonObject request) {
        JsonObject view = request.deepCopy();
        JsonObject doctor = find(doctors, "doctorNo", request.get("doctorNo").getAsInt());
        view.add("doctorName", doctor.get("doctorName"));
        view.add("doctorSpeciality", find(specialities, "specialityNo", doctor.get("specialityNo").getAsInt()).get("specialityName"));
        view.add("departmentNo", doctor.get("departmentNo"));
        JsonObject patient = find(patients, "patientNo", request.get("patientNo").getAsInt());
        if (patient != null) view.add("patientName", patient.get("patientName"));
        if (request.has("consultTypeNo")) {
            String type = request.get("consultTypeNo").getAsString();
            view.add("consultTypeName", consultTypes.get(type));
            JsonObject chamber = find(chambers, "chamberNo", request.get("chamberNo").getAsInt());
            if (chamber != null && chamber.getAsJsonObject("fees").has(type)) {
                view.add("consultFee", chamber.getAsJsonObject("fees").get(type));
            }
        }
        return view;
    }

    private JsonObject patientRequests(List<Integer> patientNos, Predicate<JsonObject> wanted) {
        return listAnswer("Appointment requests", map(filter(requests,
                r -> patientNos.contains(r.get("patientNo").getAsInt()) && wanted.test(r)), this::requestView));
    }

    private JsonObject pendingRequests(int userNo) {
        return patientRequests(patientsOf(userNo), r -> is(r, "reqStatus", 0) || is(r, "reqStatus", 2));
    }

    private List<Integer> patientsOf(int userNo) {
        List<Integer> patientNos = new ArrayList<>();
        for (JsonObject patient : filter(patients, pt -> is(pt, "userNo", userNo))) {
            patientNos.add(patient.get("patientNo").getAsInt());
        }
        return patientNos;
    }

    // ---- consultations

    /** Stores a paid consultation with its serial for that doctor, chamber and day and its time. */
    private JsonObject saveAppointment(JsonObject consultation) {
        JsonObject chamber = find(chambers, "chamberNo", consultation.get("chamberNo").getAsInt());
        LocalDate date = LocalDate.parse(consultation.get("consultDate").getAsString(), APP_DATE);
        int doctorNo = consultation.get("doctorNo").getAsInt();
        int serialNo = filter(consultations, c -> is(c, "doctorNo", doctorNo) && is(c, "chamberNo", chamber.get("chamberNo").getAsInt())
                && consultationTime(c).toLocalDate().equals(date)).size() + 1;
        LocalDateTime at = date.atTime(LocalTime.parse(chamber.get("visitStart").getAsString(), VISIT_TIME))
                .plusMinutes((long) (serialNo - 1) * chamber.get("slotMinutes").getAsInt());
        JsonObject stored = consultation.deepCopy();
        stored.remove("consultDate");
        stored.remove("meetingTime");
        stored.addProperty("patConsultNo", consultations.size() + 1);
        stored.addProperty("serialNo", serialNo);
        stored.add("payMethod", chamber.get("payMethod"));
        stored.addProperty("at", at.toString());
        if (is(consultation, "consultMedia", 2)) {
            stored.addProperty("meetingID", String.valueOf(8_000_000_000L + (long) (random.nextDouble() * 1_000_000_000L)));
            stored.addProperty("meetingPW", Integer.toString(100000 + random.nextInt(900000), 36));
        }
        consultations.add(stored);
        return objAnswer("Your appointment is confirmed", consultationView(stored, SAVED_TIME));
    }

    private List<JsonObject> consultationsOf(List<Integer> patientNos, boolean upcoming) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = filter(consultations, c -> patientNos.contains(c.get("patitentNo").getAsInt())
                && consultationTime(c).isBefore(now) != upcoming);
        Comparator<JsonObject> byTime = Comparator.comparing(this::consultationTime);
        found.sort(upcoming ? byTime : byTime.reversed());
        return found;
    }

    private JsonObject consultationList(List<Integer> patientNos, boolean upcoming) {
        return listAnswer(upcoming ? "Upcoming consultations" : "Consultation history",
                map(consultationsOf(patientNos, upcoming), c -> consultationView(c, SHOWN_TIME)));
    }

    private JsonObject oneConsultation(int patientNo, boolean upcoming) {
        List<JsonObject> found = consultationsOf(List.of(patientNo), upcoming);
        if (found.isEmpty()) return message(upcoming ? "No upcoming consultation" : "No consultation yet");
        return objAnswer(upcoming ? "Upcoming consultation" : "Last consultation", consultationView(found.get(0), SHOWN_TIME));
    }

    private JsonObject consultationView(JsonObject consultation, DateTimeFormatter timeFormat) {
        JsonObject view = consultation.deepCopy();
        view.remove("at");
        view.remove("prescription");
        LocalDateTime at = consultationTime(consultation);
        view.addProperty("consultDate", APP_DATE.format(at));
        view.addProperty("meetingTime", timeFormat.format(at));
        JsonObject doctor = find(doctors, "doctorNo", consultation.get("doctorNo").getAsInt());
        view.add("doctorName", doctor.get("doctorName"));
        view.add("doctorDegree", doctor.get("degree"));
        view.add("doctorSpeciality", find(specialities, "specialityNo", doctor.get("specialityNo").getAsInt()).get("specialityName"));
        view.add("patitentName", find(patients, "patientNo", consultation.get("patitentNo").getAsInt()).get("patientName"));
        if (consultation.has("consultTypeNo")) view.add("consultTypeName", consultTypes.get(consultation.get("consultTypeNo").getAsString()));
        return view;
    }

    private LocalDateTime consultationTime(JsonObject consultation) {
        return LocalDateTime.parse(consultation.get("at").getAsString());
    }

    private JsonObject prescription(int consultNo) {
        JsonObject consultation = find(consultations, "patConsultNo", consultNo);
        if (consultation == null || !consultation.has("prescription")) return message("No prescription found");
        return objAnswer("Prescription", consultation.getAsJsonObject("prescription"));
    }

    // ---- reports

    private JsonObject reportConsultations(int userNo) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject consultation : consultationsOf(patientsOf(userNo), false)) {
            JsonObject prescription = consultation.getAsJsonObject("prescription");
            if (prescription == null || prescription.getAsJsonArray("reportList").size() == 0) continue;
            JsonArray files = array(filter(scans, s -> is(s, "patConsultNo", consultation.get("patConsultNo").getAsInt())));
            JsonArray reports = new JsonArray();
            for (JsonElement test : prescription.getAsJsonArray("reportList")) {
                JsonObject report = test.getAsJsonObject().deepCopy();
                report.add("reportImageLinkList", files);
                reports.add(report);
            }
            JsonObject view = consultationView(consultation, SHOWN_TIME);
            view.add("reports", reports);
            answer.add(view);
        }
        return listAnswer("Report consultations", answer);
    }

    /** Multipart parts: patConsultNo, and file (the uploaded file with its name). */
    private JsonObject uploadReport(HttpExchange exchange, byte[] body) {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (name == null) continue;
            fields.put(name, content);
            if (name.equals("file")) fileName = attribute(headers, "filename");
        }
        String consultNo = fields.get("patConsultNo");
        if (consultNo == null || fields.get("file") == null || find(consultations, "patConsultNo", Integer.parseInt(consultNo.trim())) == null) {
            return message("Please choose a consultation and a file");
        }
        int scanNo = scans.size() + 1;
        scanFiles.put(scanNo, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject scan = new JsonObject();
        scan.addProperty("invstScanNo", scanNo);
        scan.addProperty("patConsultNo", Integer.parseInt(consultNo.trim()));
        scan.addProperty("fileName", fileName);
        scan.addProperty("imageLink", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/report/file/" + scanNo);
        scans.add(scan);
        return objAnswer("Your report is uploaded", scan);
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- helpers

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> wanted) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) if (wanted.test(o)) found.add(o);
        return found;
    }

    private static List<JsonObject> map(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> mapped = new ArrayList<>();
        for (JsonObject o : list) mapped.add(f.apply(o));
        return mapped;
    }

    private static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject o : list) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static boolean is(JsonObject o, String key, int value) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsInt() == value;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A body that is a JSON list of numbers, such as patient numbers. */
    private List<Integer> numbers(byte[] body) {
        return gson.fromJson(new String(body, StandardCharsets.UTF_8), new com.google.gson.reflect.TypeToken<List<Integer>>() {}.getType());
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static JsonObject objAnswer(String text, JsonObject obj) {
        JsonObject answer = message(text);
        answer.add("objResponse", obj);
        return answer;
    }

    /** Nothing found is answered with the message alone, as the screens expect. */
    private static JsonObject listAnswer(String text, List<JsonObject> list) {
        if (list.isEmpty()) return message("Nothing found");
        JsonObject answer = message(text);
        answer.add("listResponse", array(list));
        return answer;
    }
}

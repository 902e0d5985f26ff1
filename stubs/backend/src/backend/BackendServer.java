// A stand-in for the app's server, which can't be had: the HTTP side of the replacement backend.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's POSTs under /app2020/v3/: the body's action picks the operation, the reply is always
 * HTTP 200 with success, data, error_code and error_message. write_report, write_absence and
 * write_shlomit_signed_report come as multipart, a "json" part and "file" parts.
 */
public final class BackendServer {

    /** A refusal with one of the app's ErrorCode numbers. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        final String name, filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One request: its JSON body, its files, and the zone and language it came with. */
    static final class Call {
        final JsonObject body;
        final List<Part> files;
        final ZoneId zone;
        final Locale locale;

        Call(JsonObject body, List<Part> files) {
            this.body = body;
            this.files = files;
            ZoneId zone = ZoneId.systemDefault();
            try {
                if (str("timezone") != null) zone = ZoneId.of(str("timezone"));
            } catch (DateTimeException unknown) {
                // an unknown zone id leaves the server's own
            }
            this.zone = zone;
            this.locale = Locale.forLanguageTag(str("lang") == null ? "en" : str("lang"));
        }

        String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() || value.getAsString().isBlank() ? null : value.getAsString();
        }

        String need(String key) {
            String value = str(key);
            if (value == null) throw new Refusal(306, "Missing parameter: " + key);
            return value;
        }

        Long lng(String key) {
            try {
                return str(key) == null ? null : body.get(key).getAsLong();
            } catch (NumberFormatException notNumber) {
                throw new Refusal(400, "Not a number: " + key);
            }
        }

        long needLong(String key) {
            need(key);
            return lng(key);
        }

        Integer integer(String key) {
            Long value = lng(key);
            return value == null ? null : value.intValue();
        }

        Double dbl(String key) {
            return str(key) == null ? null : body.get(key).getAsDouble();
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Path dataFile;
    private Store store;
    private Map<String, Handler> handlers;

    private BackendServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/app2020/v3/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) with the data file of system property backend.data. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("backend.data", "stubs/backend/data.json")));
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app2020/v3/";
    }

    /** Drops everything stored and loads the data file again; the server keeps its port. */
    public synchronized void reset() throws IOException {
        Store fresh = new Store(dataFile);
        Map<String, Handler> freshHandlers = new HashMap<>();
        new WorkerActions(fresh).register(freshHandlers);
        new ManagerActions(fresh).register(freshHandlers);
        handlers = freshHandlers;
        store = fresh;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every SMS sent so far, e.g. "SMS to 0501000002: verification code 123456". */
    public List<String> smsOutbox() {
        synchronized (this) {
            return new ArrayList<>(store.smsOutbox);
        }
    }

    /** The code in the last SMS sent to the phone, read from the outbox as a person would. */
    public String lastCode(String phone) {
        String code = null;
        for (String sms : smsOutbox()) {
            Matcher matcher = Pattern.compile("SMS to " + Store.digits(phone) + ": verification code (\\d+)").matcher(sms);
            if (matcher.matches()) code = matcher.group(1);
        }
        return code;
    }

    /** Every email put into the outbox: to, subject, body. */
    public List<String[]> emailOutbox() {
        synchronized (this) {
            return new ArrayList<>(store.emailOutbox);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend (stand-in for the app's server) listening at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Call call;
            try {
                call = parse(exchange.getRequestBody().readAllBytes(), exchange.getRequestHeaders().getFirst("Content-Type"));
            } catch (JsonParseException | IllegalStateException malformed) {
                throw new Refusal(400, "Malformed request: " + malformed.getMessage());
            }
            String action = call.need("action");
            Object data;
            synchronized (this) {
                Handler handler = handlers.get(action);
                if (handler == null) throw new Refusal(400, "Unknown action: " + action);
                data = handler.handle(call);
            }
            reply.put("success", true);
            reply.put("data", data);
        } catch (Refusal refusal) {
            reply.put("success", false);
            reply.put("error_code", refusal.code);
            reply.put("error_message", refusal.getMessage());
        } catch (RuntimeException failure) {
            failure.printStackTrace();
            reply.put("success", false);
            reply.put("error_code", 500);
            reply.put("error_message", String.valueOf(failure));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Call parse(byte[] body, String contentType) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/") || !boundary.find()) {
            String text = new String(body, StandardCharsets.UTF_8);
            return new Call(text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject(), List.of());
        }
        JsonObject json = new JsonObject();
        List<Part> files = new ArrayList<>();
        for (Part part : multipart(body, boundary.group(1))) {
            if (part.name.equals("json")) json = JsonParser.parseString(new String(part.bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            else if (part.name.equals("file")) files.add(part);
        }
        return new Call(json, files);
    }

    /** Splits a multipart/form-data body into its parts. */
    private static List<Part> multipart(byte[] body, String boundary) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, headerEnd, start);
            if (next < 0 || headersEnd < 0) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", filename.find() ? filename.group(1) : null,
                    Arrays.copyOfRange(data, headersEnd + headerEnd.length, next)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}

/*
 * Stand-in for the tracker's REST service and for the directions service, neither of which can be
 * had here. It serves loopback only, reads its users and shipments from a JSON file (the default
 * is stubs/data/ngl-stub-data.json) and computes every answer from that file and the request.
 *
 *   POST /rest/<Name>NS/requestXML   the six calls of NGLTrackerApi
 *   GET  /directions/json?origin=lat,lng&destination=lat,lng   one route, in the shape SetMap reads
 *
 * Run alone: java -cp <classpath> com.tordetia.ngltracker.stub.TrackerStubServer [data file] [port]
 */
package com.tordetia.ngltracker.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackerStubServer {
    public static final String DEFAULT_DATA = "stubs/data/ngl-stub-data.json";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] CARD_FIELDS = {"BOL", "Status", "strDeliveryDate", "IsDelayed", "IsModified"};
    private static final String[] LOOKUP_FIELDS = {"JobId", "BOL", "Pieces", "IsDelayed", "strOrgTzQtDeadline", "Status",
            "DeliveryFromDetail", "PlannedItinerary", "PUDelAddr"};

    private final HttpServer server;
    private final JsonNode data;
    private final Map<Integer, List<String>> emails = new ConcurrentHashMap<>();

    private TrackerStubServer(File dataFile, int port) throws IOException {
        data = MAPPER.readTree(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/", this::handleService);
        server.createContext("/directions/json", this::handleDirections);
        server.start();
    }

    /** Starts serving the data file on the port, or on a free one when port is 0. */
    public static TrackerStubServer start(File dataFile, int port) throws IOException {
        return new TrackerStubServer(dataFile, port);
    }

    /** The base URL for the system property ngl.api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/";
    }

    /** The address for the system property ngl.directions.url. */
    public String directionsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/directions/json";
    }

    /** The addresses that SendShipmentDetailsNS recorded for the job, oldest first. */
    public List<String> emailsFor(int jobId) {
        return emails.getOrDefault(jobId, new ArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }

    private void handleService(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().split("/")[2];
        JsonNode request = MAPPER.readTree(exchange.getRequestBody());
        if (request == null) {
            request = MAPPER.createObjectNode();
        }
        Object answer;
        switch (name) {
            case "AuthenticateUserNS":
                answer = authenticate(request);
                break;
            case "GetActiveShipmentNS":
                answer = cards(request.path("CustCode").asText(), false);
                break;
            case "GetCompletedShipmentNS":
                answer = cards(request.path("CustCode").asText(), true);
                break;
            case "GetLookupShipmentNS":
                answer = lookup(request.path("BOL").asText());
                break;
            case "SendShipmentDetailsNS":
                answer = sendDetails(request);
                break;
            case "GetActiveShipmentCountNS":
                answer = changes(request.path("CustCode").asText());
                break;
            default:
                send(exchange, 404, "\"No such call: " + name + "\"");
                return;
        }
        send(exchange, 200, MAPPER.writeValueAsString(answer));
    }

    private ObjectNode authenticate(JsonNode request) {
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(request.path("Password").asText()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        ObjectNode answer = MAPPER.createObjectNode();
        for (JsonNode user : data.path("users")) {
            if (user.path("UserName").asText().equals(request.path("UserName").asText())
                    && user.path("Password").asText().equals(password)) {
                answer.put("Success", true);
                for (String field : new String[]{"UserId", "CustCode", "UserName", "IsNLUser"}) {
                    answer.set(field, user.get(field));
                }
                return answer;
            }
        }
        answer.put("Success", false);
        answer.put("ErrorInformation", "Invalid user name or password");
        return answer;
    }

    private static boolean isCompleted(JsonNode shipment) {
        return shipment.path("PlannedItinerary").path(0).path("Description").asText().trim().equals("Job Completed");
    }

    private ArrayNode cards(String custCode, boolean completed) {
        ArrayNode cards = MAPPER.createArrayNode();
        for (JsonNode shipment : data.path("shipments")) {
            if (shipment.path("CustCode").asText().equals(custCode) && isCompleted(shipment) == completed) {
                ObjectNode card = copy(shipment, CARD_FIELDS);
                card.set("DLCity", shipment.path("DeliveryFromDetail").get("City"));
                card.set("DLStateAbbr", shipment.path("DeliveryFromDetail").get("StateAbbr"));
                card.set("Qty", shipment.get("Pieces"));
                cards.add(card);
            }
        }
        return cards;
    }

    private Object lookup(String bol) {
        for (JsonNode shipment : data.path("shipments")) {
            if (shipment.path("BOL").asText().equals(bol)) {
                return copy(shipment, LOOKUP_FIELDS);
            }
        }
        // Not a shipment object: the app reads it as an invalid BOL.
        return "No shipment with BOL " + bol;
    }

    private ObjectNode sendDetails(JsonNode request) {
        int jobId = request.path("JobId").asInt();
        String email = request.path("ToEmail").asText();
        emails.computeIfAbsent(jobId, id -> new ArrayList<>()).add(email);
        System.out.println("TrackerStubServer: delivery e-mails for job " + jobId + " go to " + email);
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("JobId", jobId);
        answer.put("ToEmail", email);
        return answer;
    }

    /** One entry for each active shipment of the customer that is marked modified. */
    private ArrayNode changes(String custCode) {
        ArrayNode entries = MAPPER.createArrayNode();
        for (JsonNode card : cards(custCode, false)) {
            if (card.path("IsModified").asText().equals("Y")) {
                entries.addObject().put("Message", card.path("BOL").asText() + "#" + card.path("Status").asText());
            }
        }
        for (JsonNode entry : entries) {
            ((ObjectNode) entry).put("JobCount", entries.size());
        }
        return entries;
    }

    /** A driving route that runs along the origin's latitude, then along the destination's longitude. */
    private void handleDirections(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        double[] origin, destination;
        try {
            // Only origin and destination are read, and each must be a lat,lng pair: anything
            // else, such as an address, ends in the 400 answer below. The public directions web
            // service also accepts addresses, honours parameters such as the travel mode and
            // refuses a request without a valid API key, while this stub ignores every other
            // parameter.
            origin = point(query.get("origin"));
            destination = point(query.get("destination"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}");
            return;
        }
        // The route is always two straight steps that meet at this corner, whatever lies between
        // the points: origin 40,-74 and destination 41,-73 give the corner 40,-73. The public
        // service follows roads and usually returns many steps.
        double[] corner = {origin[0], destination[1]};
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "OK");
        // The answer always holds exactly one route with one leg, and each step carries only
        // start_location and end_location. The public service also gives distance, duration,
        // instructions and an encoded polyline for each step, and more for the leg and the route.
        ArrayNode steps = answer.putArray("routes").addObject().putArray("legs").addObject().putArray("steps");
        addStep(steps, origin, corner);
        addStep(steps, corner, destination);
        send(exchange, 200, MAPPER.writeValueAsString(answer));
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static void addStep(ArrayNode steps, double[] from, double[] to) {
        ObjectNode step = steps.addObject();
        step.putObject("start_location").put("lat", from[0]).put("lng", from[1]);
        step.putObject("end_location").put("lat", to[0]).put("lng", to[1]);
    }

    private static ObjectNode copy(JsonNode shipment, String[] fields) {
        ObjectNode copy = MAPPER.createObjectNode();
        for (String field : fields) {
            if (shipment.has(field)) {
                copy.set(field, shipment.get(field));
            }
        }
        return copy;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        TrackerStubServer server = start(new File(args.length > 0 ? args[0] : DEFAULT_DATA), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("ngl.api.url=" + server.apiUrl());
        System.out.println("ngl.directions.url=" + server.directionsUrl());
    }
}

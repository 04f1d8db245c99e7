/*
 * Stand-in for the two servers the SDK talks to, which cannot be had here: the payment backend at
 * Q8dpayEnvironment.LOCAL (http://dev-host.example:8090/paysdk/api), which commands fuel pumps,
 * and the store locator at ApiStoreLocator.BASE_URL (https, port 443). It is not the real service:
 * it keeps what it is told in memory and answers from it, with the JSON of the SDK's model
 * classes. stubs/hosts points both host names at 127.0.0.1; stubs/store-locator.p12 is the key for
 * port 443.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;
import it.q8.dpay.sdk.api.model.dpay.DigitalPayment;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentList;
import it.q8.dpay.sdk.api.model.dpay.DigitalPaymentWrapper;
import it.q8.dpay.sdk.api.model.dpay.FuelingPoint;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointResponse;
import it.q8.dpay.sdk.api.model.dpay.FuelingPointWrapper;
import it.q8.dpay.sdk.api.model.dpay.PaymentWrapper;
import it.q8.dpay.sdk.api.model.dpay.PreauthResponse;
import it.q8.dpay.sdk.api.model.dpay.PreauthResponseWrapper;
import it.q8.dpay.sdk.api.model.dpay.PuntoVendita;
import it.q8.dpay.sdk.api.model.dpay.Result;
import it.q8.dpay.sdk.api.model.storelocator.PvAnagrafica;
import it.q8.dpay.sdk.api.model.storelocator.PvMetodPagam;
import it.q8.dpay.sdk.api.model.storelocator.PvProdotto;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PaymentBackend {

    private static final String API = "/paysdk/api";
    private static final String PV_AROUND = "/geolocalizzatore/pv/around";
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    private static final double EARTH_RADIUS_KM = 6371;
    /**
     * What every preauthorization reserves on the card, whatever the pump.
     */
    private static final float PREAUTH_AMOUNT = 100f;

    private static boolean started;

    private final Gson gson = new Gson();
    private final Set<String> appTokens = new HashSet<>();
    private final Map<String, PvAnagrafica> stations = new LinkedHashMap<>();
    private final Map<String, Integer> pumps = new HashMap<>();
    /**
     * Transactions by trxId, oldest first.
     */
    private final Map<String, DigitalPayment> transactions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private long requestId;

    private PaymentBackend() {
        station("1001", "Stazione Eur", "Viale Europa 10, Roma", 41.8329, 12.4704, 4, "1.859", "1.749", "DPAY", "CARTA");
        station("1002", "Stazione Tiburtina", "Via Tiburtina 500, Roma", 41.9145, 12.5480, 6, "1.869", "1.759", "DPAY");
        station("1003", "Stazione Aeroporto", "Via dell'Aeroporto 1, Fiumicino", 41.7720, 12.2390, 2, "1.899", "1.789", "CARTA");
        station("2001", "Stazione Centrale", "Piazza Duca d'Aosta 1, Milano", 45.4842, 9.2040, 8, "1.879", "1.769", "DPAY");
    }

    /**
     * Starts both servers once per JVM. Call it after Robolectric's set-up, which puts its own
     * security provider first: an SSLContext made before that breaks the handshake.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        PaymentBackend backend = new PaymentBackend();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
        http.createContext(API, backend::backend);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext(PV_AROUND, backend::pvAround);
        https.start();
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/store-locator.p12")) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void station(String code, String name, String address, double latitude, double longitude, int pumpCount,
                         String benzina, String diesel, String... paymentMethods) {
        PvAnagrafica station = new PvAnagrafica();
        station.setCodPv(code);
        station.setNome(name);
        station.setIndirizzo(address);
        station.setLatitudine(latitude);
        station.setLongitudine(longitude);
        station.setProdotti(Arrays.asList(product(PvProdotto.COD_BENZINA, benzina), product(PvProdotto.COD_DIESEL, diesel)));
        List<PvMetodPagam> methods = new ArrayList<>();
        for (String paymentMethod : paymentMethods) {
            PvMetodPagam method = new PvMetodPagam();
            method.setCodiceMetodo(paymentMethod);
            methods.add(method);
        }
        station.setMetodiPagamento(methods);
        stations.put(code, station);
        pumps.put(code, pumpCount);
    }

    private static PvProdotto product(String code, String selfPrice) {
        PvProdotto product = new PvProdotto();
        product.setCodiceProdotto(code);
        product.setPrezzoSelf(new BigDecimal(selfPrice));
        return product;
    }

    private void backend(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(API.length());
            Map<String, String> params = params(exchange);
            if (path.equals("/public/authorize")) {
                send(exchange, 200, authorize(params.get("appId")));
            } else if (!appTokens.contains(params.get("appToken"))) {
                send(exchange, 401, error("Unknown appToken"));
            } else if (path.equals("/profile/device")) {
                params.remove("appToken");
                devices.put(params.get("udid"), params);
                send(exchange, 200, params);
            } else {
                String[] parts = path.split("/");
                Object answer = parts.length != 4 || !parts[1].equals("digitalpayment") ? null
                        : digitalPayment(parts[2], parts[3], params);
                send(exchange, answer == null ? 404 : 200, answer == null ? error("Not found: " + path) : answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private Object authorize(String appId) {
        if (appId == null) {
            return error("appId is missing");
        }
        String appToken = UUID.randomUUID().toString();
        appTokens.add(appToken);
        Map<String, String> answer = new HashMap<>();
        answer.put("value", appToken);
        answer.put("successMessage", "authorized");
        return answer;
    }

    /**
     * Answers one /digitalpayment/{call}/{key} request, or null for what it does not know.
     */
    private Object digitalPayment(String call, String key, Map<String, String> params) {
        switch (call) {
            case "fuelingPoints":
                return fuelingPoints(key);
            case "start":
                return start(key, params);
            case "abort":
                return abort(transactions.get(key));
            case "status":
                return transaction(transactions.get(key));
            case "lastTx":
                DigitalPayment last = null;
                for (DigitalPayment payment : transactions.values()) {
                    last = key.equals(payment.getPan()) ? payment : last;
                }
                return last == null ? error("No transaction for card " + key) : transaction(last);
            case "history":
                return history(key);
            default:
                return null;
        }
    }

    private FuelingPointWrapper fuelingPoints(String pv) {
        if (!stations.containsKey(pv)) {
            return null;
        }
        List<FuelingPoint> fuelingPoints = new ArrayList<>();
        for (int id = 1; id <= pumps.get(pv); id++) {
            FuelingPoint fuelingPoint = new FuelingPoint();
            fuelingPoint.setId(id);
            fuelingPoint.setStatus(holder(pv, id) == null ? "FREE" : "BUSY");
            fuelingPoints.add(fuelingPoint);
        }
        FuelingPointResponse response = new FuelingPointResponse();
        response.setFuelingPoints(fuelingPoints);
        response.setRequest_id(++requestId);
        response.setResult(ok());
        FuelingPointWrapper wrapper = new FuelingPointWrapper();
        wrapper.setValue(response);
        return wrapper;
    }

    private Object start(String trxId, Map<String, String> params) {
        String pv = params.get("pv");
        int fp = Integer.parseInt(params.get("fp"));
        if (!stations.containsKey(pv)) {
            return error("Unknown station " + pv);
        } else if (fp < 1 || fp > pumps.get(pv)) {
            return error("Unknown fueling point " + fp);
        } else if (holder(pv, fp) != null) {
            return error("Fueling point " + fp + " is busy");
        } else if (transactions.containsKey(trxId)) {
            return error("Transaction " + trxId + " already exists");
        }
        long now = System.currentTimeMillis();
        DigitalPayment payment = new DigitalPayment();
        payment.setTxId(Long.parseLong(trxId));
        payment.setStoreNumber(pv);
        payment.setFuelingpointId(fp);
        payment.setPan(params.get("pan"));
        payment.setCardType(params.get("ct"));
        payment.setUsername(params.get("token"));
        payment.setKm(params.containsKey("km") ? Integer.valueOf(params.get("km")) : null);
        payment.setDtIns(now);
        payment.setDtStart(now);
        payment.setDtStatus(now);
        payment.setStatus("STARTED");
        payment.setErogazioneInCorso(true);
        payment.setPuntoVendita(puntoVendita(stations.get(pv)));
        transactions.put(trxId, payment);

        PreauthResponse preauth = new PreauthResponse();
        preauth.setRequest_id(++requestId);
        preauth.setFuelingPoint_id(fp);
        preauth.setPanCard(payment.getPan());
        preauth.setAuthorizedAmount(PREAUTH_AMOUNT);
        preauth.setResult(ok());
        PreauthResponseWrapper wrapper = new PreauthResponseWrapper();
        wrapper.setValue(preauth);
        return wrapper;
    }

    private Object abort(DigitalPayment payment) {
        if (payment == null) {
            return null;
        } else if (!payment.isErogazioneInCorso()) {
            return error("Transaction " + payment.getTxId() + " is not started");
        }
        payment.setDtAbort(System.currentTimeMillis());
        payment.setDtStatus(payment.getDtAbort());
        payment.setStatus("ABORTED");
        payment.setErogazioneInCorso(false);
        Map<String, String> answer = new HashMap<>();
        answer.put("value", String.valueOf(payment.getTxId()));
        answer.put("successMessage", "Transaction " + payment.getTxId() + " aborted");
        return answer;
    }

    private DigitalPaymentWrapper transaction(DigitalPayment payment) {
        if (payment == null) {
            return null;
        }
        DigitalPaymentWrapper wrapper = new DigitalPaymentWrapper();
        wrapper.setValue(payment);
        return wrapper;
    }

    private DigitalPaymentList history(String pan) {
        List<PaymentWrapper> payments = new ArrayList<>();
        for (DigitalPayment payment : transactions.values()) {
            if (pan.equals(payment.getPan())) {
                PaymentWrapper wrapper = gson.fromJson(gson.toJsonTree(payment), PaymentWrapper.class);
                wrapper.setId(payment.getTxId());
                wrapper.setFuelingpoint(payment.getPuntoVendita());
                payments.add(0, wrapper);
            }
        }
        DigitalPaymentList list = new DigitalPaymentList();
        list.setValue(payments);
        return list;
    }

    /**
     * The started transaction that holds pump fp of station pv, or null when the pump is free.
     */
    private DigitalPayment holder(String pv, int fp) {
        for (DigitalPayment payment : transactions.values()) {
            if (payment.isErogazioneInCorso() && pv.equals(payment.getStoreNumber()) && payment.getFuelingpointId() == fp) {
                return payment;
            }
        }
        return null;
    }

    private void pvAround(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        final double lat;
        final double lng;
        double radius;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lng = Double.parseDouble(params.get("lng"));
            radius = Double.parseDouble(params.get("r"));
        } catch (RuntimeException e) {
            // A bad request, answered in plain text.
            write(exchange, 400, ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<PvAnagrafica> around = new ArrayList<>();
        for (PvAnagrafica station : stations.values()) {
            boolean takesMethod = false;
            for (PvMetodPagam method : station.getMetodiPagamento()) {
                takesMethod |= method.getCodiceMetodo().equals(params.get("f"));
            }
            if (takesMethod && distanceKm(lat, lng, station) <= radius) {
                around.add(station);
            }
        }
        around.sort(Comparator.comparingDouble(station -> distanceKm(lat, lng, station)));
        send(exchange, 200, around);
    }

    /**
     * Great-circle distance by the haversine formula.
     */
    private static double distanceKm(double lat, double lng, PvAnagrafica station) {
        double dLat = Math.toRadians(station.getLatitudine() - lat);
        double dLng = Math.toRadians(station.getLongitudine() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(station.getLatitudine())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static PuntoVendita puntoVendita(PvAnagrafica station) {
        PuntoVendita puntoVendita = new PuntoVendita();
        puntoVendita.setCodice(station.getCodPv());
        puntoVendita.setIndirizzo(station.getIndirizzo());
        puntoVendita.setLatitudine(station.getLatitudine());
        puntoVendita.setLongitudine(station.getLongitudine());
        return puntoVendita;
    }

    private static Result ok() {
        Result result = new Result();
        result.setCode("0");
        result.setDescription("OK");
        return result;
    }

    private static Q8dpayBaseObject error(String message) {
        Q8dpayBaseObject error = new Q8dpayBaseObject();
        error.setErrorMessage(message);
        return error;
    }

    /**
     * The query's parameters and, for a POST, the form-encoded body's.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        write(exchange, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

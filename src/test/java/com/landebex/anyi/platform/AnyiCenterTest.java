/*
 * Drives AnyiCenter end to end under Robolectric against a local PlatformServer subclass. It
 * checks both the request strings that server records and the notification codes the center
 * reports. Each test starts the singleton through start(), then clicks and types into its dialogs
 * by view id. It waits for background answers with await, which keeps draining the main looper so
 * posted UI work runs. Notifications land in heard as "code info" strings, which count and the
 * JSON-parsing tests read. Card orders are read back through OrderConfirmer, and tearDown closes
 * the scene, clears the singleton and stops the server, so each test begins fresh.
 */
package com.landebex.anyi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.OrderItem;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.storage.OrderConfirmer;
import com.landebex.anyi.util.Digest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AnyiCenterTest {
    /** The stand-in server, switched to answer paid by the test that needs it. */
    public static class Server extends PlatformServer {
        /**
         * Read by payStatus; volatile so a write from the test thread is visible to whichever
         * thread answers the status poll.
         */
        public volatile boolean paid;

        public Server() throws Exception {
        }

        /**
         * Answers 1 for every order once paid is set and 0 otherwise.
         * reportPurchaseConfirmsAPaidOrderThatSurvivedARestart sets it between two starts, so the
         * second start's poll finds the stored order paid.
         */
        @Override
        protected int payStatus(String orderId) {
            return paid ? 1 : 0;
        }
    }

    /**
     * Item whose role, zone and text values are fixed; only amount and mmPayCode vary between
     * tests. Amount 0 makes startPurchase refuse, 1000 passes with the default card choice, and
     * 1500 needs another choice.
     */
    static class Goods implements Item {
        final int amount;
        final String mmPayCode;

        Goods(int amount, String mmPayCode) {
            this.amount = amount;
            this.mmPayCode = mmPayCode;
        }

        public int getItemId() { return 3; }
        public String getItemSubject() { return "pack"; }
        public String getImageRes() { return "icon"; }
        public String getCurrencyCode() { return "CNY"; }
        public String getMMPayCode() { return mmPayCode; }
        public String getDescription() { return "a pack"; }
        public int getRoleId() { return 1; }
        public String getRoleName() { return "hero"; }
        public int getZoneId() { return 1; }
        public String getZoneName() { return "zone"; }
        public int getLevel() { return 4; }
        public int getMapId() { return 2; }
        public int getAmount() { return amount; }
    }

    /**
     * Copy-on-write, so the test thread can stream over it while notifications keep adding
     * entries.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Records each notification as its code, a space, then its info, for example 3000 followed by
     * the user JSON; the type argument is dropped.
     */
    final Notification notification = (type, code, info) -> heard.add(code + " " + info);
    /**
     * Scene passed to destroy. Its first value 7 and its last value archer reappear as zoneid and
     * role in the online-time report.
     */
    final FinalSceneInfo scene = new FinalSceneInfo(7, "zone7", 12, 5, 9, "archer");
    Server server;
    Activity activity;
    AnyiCenter center;

    @Before
    public void setUp() throws Exception {
        server = new Server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Without clearing the singleton, the next test's initialize would return this test's center.
     * A test that destroyed with a scene has already left instance null, so only the server is
     * closed.
     */
    @After
    public void tearDown() {
        if (AnyiCenter.instance != null) {
            AnyiCenter.instance.platform.closeScene(activity, null, true);
            AnyiCenter.instance = null;
        }
        server.close();
    }

    /**
     * Creates the singleton or reuses it, then runs the main-looper tasks initialize posted, after
     * which the login dialog is the latest dialog.
     */
    void start() {
        center = AnyiCenter.initialize(activity, "APPID", "APPKEY", notification);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done for up to 10000 ms, idling the main looper before and after each 20 ms sleep so
     * results posted by background work get handled. On timeout it fails with everything heard and
     * every request the server got.
     */
    void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + "; heard " + heard + "; server got " + server.requests);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * True when any recorded request string contains part, which may be a path or a JSON fragment.
     */
    boolean received(String part) {
        return server.requests.stream().anyMatch(r -> r.contains(part));
    }

    /**
     * Counts entries that start with the code and a space, so count("600") would not pick up a
     * 6001 entry.
     */
    long count(String code) {
        return heard.stream().filter(h -> h.startsWith(code + " ")).count();
    }

    /**
     * Localized text for a message code, compared against the latest toast.
     */
    String text(int code) {
        return MessageCodes.getMessage(activity, code);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click, so work the click posted has run before the next
     * assertion.
     */
    void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the pay dialog for the goods and waits for the prepay and the list of methods. */
    Dialog openPayDialog(Goods goods) {
        // The dialog is taken right after startPurchase, but view 0x00010004 appears only once the
        // prepay answer is in, so the test waits for it to be shown.
        center.startPurchase(activity, goods);
        Dialog pay = ShadowDialog.getLatestDialog();
        await("the pay methods", () -> pay.findViewById(0x00010004) != null
                && pay.findViewById(0x00010004).isShown());
        return pay;
    }

    /**
     * Copies loadAll's result before the store is closed and returns the copy.
     */
    List<OrderItem> storedOrders() {
        OrderConfirmer store = new OrderConfirmer(activity);
        List<OrderItem> orders = new ArrayList<>(store.loadAll());
        store.close();
        return orders;
    }

    @Test
    public void initializeReachesTheServerAndSends1000Once() {
        start();
        assertNotNull(center);
        // A second initialize with other keys returns the existing center, so APPID is still what
        // the server sees.
        assertSame(center, AnyiCenter.initialize(activity, "OTHER", "OTHER", notification));
        await("version check and login log", () -> received("versionquery.php") && received("loginlog.php"));
        assertTrue(received("billing.platform.example/v5/query/versionquery.php {\"msghead\":{\"msgtype\":200"));
        assertTrue(received("\"appid\":\"APPID\""));
        assertTrue(received("\"chid\":\"0000000000\""));    // mmiap.xml's channel
        // After the version and login requests, heard holds exactly one entry, the 1000
        // notification, with no repeat.
        idle();
        assertEquals(List.of("1000 "), heard);
    }

    @Test
    public void loginDialogRegistersThenLogsInTheStoredUser() throws Exception {
        start();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        // Clicking 0x00030008 and filling the 0x0004 fields registers player1, as the 3000 awaited
        // below shows; the dialog then closes.
        click(login, 0x00030008);
        type(login, 0x00040004, "player1");
        type(login, 0x00040005, "secret1");
        type(login, 0x00040006, "13800000000");
        click(login, 0x00040008);
        await("3000 after register", () -> count("3000") == 1);
        assertFalse(login.isShowing());
        // substring(5) drops the five characters of "3000 ", leaving the user JSON.
        JSONObject user = new JSONObject(heard.stream().filter(h -> h.startsWith("3000 ")).findFirst().get().substring(5));
        assertEquals("player1", user.getString("username"));
        SharedPreferences stored = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(user.getString("uid"), stored.getString("uid", ""));
        // The stored password is Digest.encode of the plain text, not the text as typed.
        assertEquals(Digest.encode("secret1"), stored.getString("password", ""));

        // the next start prefills the stored user; a wrong password gets the server's refusal
        center.destroy(activity, scene);
        // Destroying with a scene cleared the singleton, so this start builds a new center and
        // shows a new login dialog.
        start();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("player1", ((EditText) again.findViewById(0x00030004)).getText().toString());
        EditText password = (EditText) again.findViewById(0x00030005);
        password.requestFocus();
        password.setText("wrong12");
        // A wrong password brings the server's refusal as a toast and leaves the dialog open for
        // another try.
        click(again, 0x00030007);
        await("the refusal", () -> "UserName Or PassWord was error.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
        password.setText("secret1");
        click(again, 0x00030007);
        await("3000 after login", () -> count("3000") == 2);
        // Only successes were reported: two 3000 entries and no 3001.
        assertEquals(0, count("3001"));
    }

    @Test
    public void loginDialogRefusesBadInputAndClosingSends3001() {
        start();
        Dialog login = ShadowDialog.getLatestDialog();
        // Each bad input gets its own toast: abc as the name, abc12 as the password, then abc12!
        // with 12 345 on the register fields.
        type(login, 0x00030004, "abc");
        click(login, 0x00030007);
        assertEquals(text(0x000b0001), ShadowToast.getTextOfLatestToast());
        type(login, 0x00030004, "player1");
        type(login, 0x00030005, "abc12");
        click(login, 0x00030007);
        assertEquals(text(0x000b0002), ShadowToast.getTextOfLatestToast());
        click(login, 0x00030008);
        type(login, 0x00040004, "player1");
        type(login, 0x00040005, "abc12!");
        type(login, 0x00040006, "12 345");
        click(login, 0x00040008);
        assertEquals(text(0x000b0003), ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the register endpoint.
        assertFalse(received("userreg.php"));
        // Closing through 0x00040009 without a login reports 3001 once.
        click(login, 0x00040009);
        assertFalse(login.isShowing());
        assertEquals(1, count("3001"));
    }

    /** Pays the open dialog's order with a prepaid card (type 0, amount 10 yuan) and waits until it closes. */
    void payByCard(Dialog pay) {
        // A dashed number with a four-digit one is refused with 0x00070003. The ten-digit values
        // then pass, and the dialog closes once the card request has gone out.
        click(pay, 0x00010004);
        type(pay, 0x00020403, "12-34");
        type(pay, 0x00020503, "5678");
        click(pay, 0x00020601);
        assertEquals(text(0x00070003), ShadowToast.getTextOfLatestToast());
        type(pay, 0x00020403, "0123456789");
        type(pay, 0x00020503, "9876543210");
        click(pay, 0x00020601);
        await("the card payment", () -> !pay.isShowing());
        assertTrue(received("www.99bill.com/szxgateway/recvMerchantInfoAction.htm bgUrl="));    // the card in a POST body
    }

    @Test
    public void cardPaymentIsStoredAndPolledAndStaysUnpaid() {
        start();
        // With an empty mmPayCode, the dialog still shows views 0x00010002 and 0x00010005 beside
        // the card method.
        Dialog pay = openPayDialog(new Goods(1000, ""));
        assertTrue(received("billing.example/v5/pay/prepay.php"));
        assertTrue(pay.findViewById(0x00010002).isShown());
        assertTrue(pay.findViewById(0x00010005).isShown());
        payByCard(pay);
        // The payment is stored as one order with card type 0, and the center then polls its
        // status by order id. The server answers unpaid, so neither 6000 nor 6001 is sent.
        List<OrderItem> orders = storedOrders();
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getCardType());
        String orderId = orders.get(0).getOrderId();
        await("the status poll", () -> received("queryorder.php") && received("\"orderid\":\"" + orderId + "\""));
        assertEquals(0, count("6000"));
        assertEquals(0, count("6001"));
    }

    @Test
    public void cardBelowThePriceIsRefused() {
        start();
        // At 1500 the default card choice is refused with 0x00070002; selecting the spinner's
        // second entry lets the same card numbers through.
        Dialog pay = openPayDialog(new Goods(1500, ""));
        click(pay, 0x00010004);
        type(pay, 0x00020403, "0123456789");
        type(pay, 0x00020503, "9876543210");
        click(pay, 0x00020601);
        assertEquals(text(0x00070002), ShadowToast.getTextOfLatestToast());
        ((Spinner) pay.findViewById(0x00020303)).setSelection(1);
        click(pay, 0x00020601);
        await("the card payment", () -> !pay.isShowing());
    }

    @Test
    public void purchaseWithoutAmountItemOrNetworkSends6001() {
        start();
        // Amount 0, a null item, and then no active network each end with a toast and a 6001,
        // three in all. No pay dialog opens and no prepay is sent.
        center.startPurchase(activity, new Goods(0, ""));
        assertEquals(text(0x00050001), ShadowToast.getTextOfLatestToast());
        center.startPurchase(activity, null);
        assertEquals(text(0x00050003), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        center.startPurchase(activity, new Goods(1000, ""));
        assertEquals(text(0x00050002), ShadowToast.getTextOfLatestToast());
        assertEquals(3, count("6001"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(received("prepay.php"));
    }

    @Test
    public void mmAndAlipayAnswerNotPaidAndClosingSends6001() {
        start();
        // A non-empty mmPayCode is used. 0x00010005 answers not paid at once, while 0x00010002
        // answers later, so the toast count is taken first and the test waits for it to grow.
        Dialog pay = openPayDialog(new Goods(1000, "30000000000001"));
        click(pay, 0x00010005);
        assertEquals(text(0x00070001), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        click(pay, 0x00010002);
        await("Alipay's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(text(0x00070001), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        // Closing through 0x00010006 sends one 6001 and leaves no stored order, since neither
        // method paid.
        click(pay, 0x00010006);
        assertFalse(pay.isShowing());
        assertEquals(1, count("6001"));
        assertTrue(storedOrders().isEmpty());
    }

    @Test
    public void reportPurchaseConfirmsAPaidOrderThatSurvivedARestart() {
        start();
        // A card order is stored unpaid, the center is destroyed, and the server is switched to
        // paid. The new center's startup poll reports 6000 with the order id and moves the stored
        // card type from 0 to 1.
        payByCard(openPayDialog(new Goods(1000, "")));
        String orderId = storedOrders().get(0).getOrderId();
        center.destroy(activity, scene);
        server.paid = true;
        start();
        await("6000", () -> heard.contains("6000 " + orderId));
        assertEquals(1, storedOrders().get(0).getCardType());
        // reportPurchase sends one confirm and removes the order from the store. An unknown id
        // sends no further confirm, so the count stays at 1.
        center.reportPurchase(activity, orderId);
        await("the confirm", () -> received("confirmorder.php") && storedOrders().isEmpty());
        center.reportPurchase(activity, "no-such-order");
        idle();
        assertEquals(1, server.requests.stream().filter(r -> r.contains("confirmorder.php")).count());
    }

    @Test
    public void newerVersionReaches2000AndUpdateOpensTheDownload() throws Exception {
        // Set before start, so the version query already answers with a newer version, which the
        // center reports as 2000 with JSON info holding url.
        server.setNewerVersion(2, "http://billing.platform.example/download/game.apk");
        start();
        await("2000", () -> count("2000") == 1);
        String update2000 = heard.stream().filter(h -> h.startsWith("2000 ")).findFirst().get();
        String url = new JSONObject(update2000.substring(5)).getString("url");
        // requestSystemUpdate shows an alert, and its positive button opens the download dialog,
        // whose message is that same url.
        center.requestSystemUpdate(activity, url);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本！", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(download instanceof com.tenpay.android.service.DownloadDialog);
        assertEquals("http://billing.platform.example/download/game.apk", shadowOf(download).getMessage().toString());
    }

    @Test
    public void destroyReportsOnlineTimeWithTheSceneAndWithoutOneKeepsRunning() {
        start();
        // destroy without a scene reports 8001 and keeps the singleton. With the scene it sends
        // the online-time report carrying zone id 7 and role archer, reports 8000 and clears the
        // singleton.
        center.destroy(activity, null);
        assertEquals(1, count("8001"));
        assertSame(center, AnyiCenter.instance);
        center.destroy(activity, scene);
        await("8000", () -> count("8000") == 1);
        assertTrue(received("reports.example/v5/report/reportonlinetime.php"));
        assertTrue(received("\"zoneid\":\"7\""));
        assertTrue(received("\"role\":\"archer\""));
        assertEquals(null, AnyiCenter.instance);
    }
}

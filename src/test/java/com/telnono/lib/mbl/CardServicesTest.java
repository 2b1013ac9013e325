/*
 * Robolectric tests of the card services library driven from MenuActivity, started with the
 * username, password and customerClub extras. open() clicks a button, checks which activity the
 * click started and builds it from that intent. Each test then types into the form and submits.
 * Local checks answer at once with a toast. Server answers arrive later, so submit() and
 * StandIn.await wait for a new ResultDialog or a view change. The menu password decides whether
 * the host credentials are accepted, and Persian-digit input checks the digit conversion on the
 * way.
 */
package com.telnono.lib.mbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.StandIn;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.telnono.lib.mbl.activities.BalanceActivity;
import com.telnono.lib.mbl.activities.BalanceDetailsActivity;
import com.telnono.lib.mbl.activities.BlockCardActivity;
import com.telnono.lib.mbl.activities.ChangePinActivity;
import com.telnono.lib.mbl.activities.ChargeActivity;
import com.telnono.lib.mbl.activities.CustomerClubActivity;
import com.telnono.lib.mbl.activities.ExtendCardActivity;
import com.telnono.lib.mbl.activities.IbanInquiryActivity;
import com.telnono.lib.mbl.activities.IbanResultActivity;
import com.telnono.lib.mbl.activities.IntroActivity;
import com.telnono.lib.mbl.activities.TurnoverActivity;
import com.telnono.lib.mbl.activities.TurnoverResultsActivity;
import com.telnono.lib.mbl.dialog.ChargeDialog;
import com.telnono.lib.mbl.dialog.ResultDialog;
import com.telnono.lib.mbl.watcher.DigitConverter;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card services library as the host starts it: MenuActivity with the three extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the library needs nothing of the host's Application
public class CardServicesTest {
    /**
     * Typed in Persian digits, the number checks that the screens convert digits before
     * validating. The balance test expects it shown back grouped by four with hyphens.
     */
    private static final String PAN = "۶۰۳۷۹۹۱۲۳۴۵۶۷۸۹۰";   // 6037991234567890 in Persian digits

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The three extras are what MenuActivity is started with; only the password varies, choosing
     * between accepted and refused host credentials.
     */
    private static MenuActivity menu(String password) {
        Intent intent = new Intent().putExtra("username", "appuser@club.example")
                .putExtra("password", password).putExtra("customerClub", "https://club.example");
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    /** Clicks a menu (J30) or screen button and starts the screen it asked for, as Android would. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> expected) {
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is checked for its target class and then used to build that activity with its extras.
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the TextView with the given id from a Dialog, a View such as a row's itemView, or
     * otherwise an Activity; any other holder fails the cast.
     */
    private static String text(Object holder, int id) {
        View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id)
                : holder instanceof View ? ((View) holder).findViewById(id) : ((Activity) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Submits and waits for the ResultDialog the answer opens. */
    private static ResultDialog submit(Activity a) {
        // Remembering the latest dialog before the click lets the wait tell a new ResultDialog
        // from one left by an earlier submit in the same test, as in changePin and blockCard.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.submit).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ResultDialog);
        return (ResultDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds the Persian date as year/month/day with two-digit month and day. The month is taken
     * as zero-based, hence the plus one: year 1402, month index 1, day 5 gives "1402/02/05".
     * Locale.US keeps the digits ASCII.
     */
    private static String today() {
        PersianCalendar c = new PersianCalendar();
        return String.format(Locale.US, "%d/%02d/%02d", c.getPersianYear(), c.getPersianMonth() + 1, c.getPersianDay());
    }

    // J31, with the card number and PIN checks and the digit conversions on the way
    @Test
    public void balanceAndDetails() {
        BalanceActivity balance = open(menu("YOUR_PASSWORD"), R.id.balanceBtn, BalanceActivity.class);
        // A 15-digit number is refused with a toast before any request is sent.
        type(balance, R.id.pan, "۶۰۳۷۹۹۱۲۳۴۵۶۷۸۹");
        type(balance, R.id.pin2, "12345");
        balance.findViewById(R.id.submit).performClick();
        assertEquals("شماره کارت صحیح نیست", ShadowToast.getTextOfLatestToast());
        type(balance, R.id.pan, PAN);
        assertEquals("۶۰۳۷-۹۹۱۲-۳۴۵۶-۷۸۹۰", text(balance, R.id.pan));
        // Once all sixteen digits are in, the field regroups them and moves focus to the PIN, so
        // the watcher both formats and advances.
        assertTrue(balance.findViewById(R.id.pin2).hasFocus());
        // A four-digit PIN is refused locally, with a different toast than the bad card number.
        type(balance, R.id.pin2, "1234");
        balance.findViewById(R.id.submit).performClick();
        assertEquals("اطلاعات کارت صحیح نیست", ShadowToast.getTextOfLatestToast());

        // The accepted PIN typed in Persian digits must be converted before it is sent.
        type(balance, R.id.pin2, "۱۲۳۴۵");
        ResultDialog dialog = submit(balance);
        assertEquals("موجودی کل    ۱,۷۵۰,۰۰۰ ریال", text(dialog, R.id.result));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.detailsBtn).getVisibility());
        dialog.findViewById(R.id.detailsBtn).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        BalanceDetailsActivity details = Robolectric.buildActivity(BalanceDetailsActivity.class, next).setup().get();
        // The details screen dates itself today, in the ASCII digits today() builds.
        assertEquals(today(), text(details, R.id.date_txt));
        RecyclerView.Adapter adapter = ((RecyclerView) details.findViewById(R.id.recycler)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creating a holder for view type 0 and binding position 1 calls the adapter as
        // RecyclerView would, here for the second of the two rows.
        RecyclerView.ViewHolder row = adapter.createViewHolder(details.findViewById(R.id.recycler), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("کیف پول", text(row.itemView, R.id.itemKey));
        assertEquals("۲۵۰۰۰۰ ریال", text(row.itemView, R.id.itemValue));
    }

    // the server's refusals: wrong PIN, unknown card, wrong host credentials
    @Test
    public void refusals() {
        BalanceActivity balance = open(menu("YOUR_PASSWORD"), R.id.balanceBtn, BalanceActivity.class);
        type(balance, R.id.pan, PAN);
        // A wrong PIN is reported in the dialog's message, and the details button is hidden
        // because there is no balance to detail.
        type(balance, R.id.pin2, "99999");
        ResultDialog dialog = submit(balance);
        assertEquals("رمز دوم اشتباه است", text(dialog, R.id.message));
        assertEquals(View.GONE, dialog.findViewById(R.id.detailsBtn).getVisibility());
        // Only the card number changes and the PIN field keeps 99999; the answer names the card as
        // unknown.
        type(balance, R.id.pan, "1111222233334444");
        assertEquals("کارت یافت نشد", text(submit(balance), R.id.message));

        // A fresh menu started with the password "wrong" sends refused host credentials, and the
        // balance request ends in the connection error message.
        balance = open(menu("wrong"), R.id.balanceBtn, BalanceActivity.class);
        type(balance, R.id.pan, PAN);
        type(balance, R.id.pin2, "12345");
        assertEquals("خطای در برقراری ارتباط", text(submit(balance), R.id.message));
        // Each run of digits is grouped on its own and keeps its script: 1234 becomes 1,234 and
        // the Persian 12345678 becomes 12,345,678 in Persian digits. toEnglishDigits handles the
        // two digit forms mixed in one string.
        assertEquals("1,234 ۱۲,۳۴۵,۶۷۸", DigitConverter.getInstance().addThousandsSeparators("1234 ۱۲۳۴۵۶۷۸"));
        assertEquals("2024/1", DigitConverter.getInstance().toEnglishDigits("٢٠٢۴/١"));
    }

    /**
     * The picker is an AlertDialog whose custom view holds the year, month and day wheels as the
     * first three children of its first child; the day is always set to 1. A year of 0 leaves the
     * wheels as they open. Idling after each click lets the dialog show and then update the field.
     */
    private static void pickDate(TurnoverActivity turnover, int view, int year, int month) {
        turnover.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        if (year > 0) {
            ((NumberPicker) wheels.getChildAt(0)).setValue(year);
            ((NumberPicker) wheels.getChildAt(1)).setValue(month);
            ((NumberPicker) wheels.getChildAt(2)).setValue(1);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J32
    @Test
    public void turnoverAndExcel() throws Exception {
        TurnoverActivity turnover = open(menu("YOUR_PASSWORD"), R.id.turnoverBtn, TurnoverActivity.class);
        type(turnover, R.id.pan, PAN);
        type(turnover, R.id.pin2, "12345");
        turnover.findViewById(R.id.submit).performClick();
        // Submitting before any date is picked fails with the date toast.
        assertEquals("تاریخ درخواستی صحیح نیست", ShadowToast.getTextOfLatestToast());
        pickDate(turnover, R.id.from, 1402, 2);
        pickDate(turnover, R.id.to, 0, 0);
        // From shows year 1402, month wheel 2 and day 1, written in Persian digits.
        assertEquals("۱۴۰۲/۰۲/۰۱", text(turnover, R.id.from));
        TurnoverResultsActivity results = open(turnover, R.id.submit, TurnoverResultsActivity.class);
        RecyclerView.Adapter adapter = ((RecyclerView) results.findViewById(R.id.recycler)).getAdapter();
        // The rows arrive after the screen opens, so the adapter is only counted once the loading
        // view is gone.
        StandIn.await(() -> results.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("موفق", text(results, R.id.status_txt));
        assertEquals(4, adapter.getItemCount());   // 1402/01/20 is before the range
        RecyclerView.ViewHolder row = adapter.createViewHolder(results.findViewById(R.id.recycler), 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("6219861012345678", text(row.itemView, R.id.depositCardNumber));
        adapter.bindViewHolder(row, 2);   // Title null: the description is shown
        assertTrue(text(row.itemView, R.id.desc).startsWith("انتقال پایا"));

        // FileProvider keeps the folders of the first test that used it; this test has its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // The share button starts a chooser, so the file intent is read from its EXTRA_INTENT. The
        // file is named turnOver_ plus today's date without slashes, ending in .xls.
        results.findViewById(R.id.sharebtn).performClick();
        Intent send = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith("turnOver_" + today().replace("/", "") + ".xls"));
        // the report stays in the app's own folder and is lent through its FileProvider
        assertEquals("content", file.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The workbook is opened from the files folder by the URI's last segment, which ties the
        // content URI to a file the screen actually wrote.
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(results.getFilesDir(), "TurnOver/TurnOverReport/" + file.getLastPathSegment())))) {
            HSSFSheet sheet = wb.getSheet("گردش حساب");
            // getLastRowNum is zero-based, so 4 means a header at row 0 and four data rows,
            // matching the adapter's count. Column 3 holds each row's type.
            assertEquals(4, sheet.getLastRowNum());
            String[] types = {"برداشت", "واریز", "واریز", "برداشت"};
            for (int i = 0; i < 4; i++) {
                assertEquals(types[i], sheet.getRow(i + 1).getCell(3).getStringCellValue());
            }
            assertEquals("90002", sheet.getRow(1).getCell(0).getStringCellValue());
            // The first row's withdrawal is stored with a minus sign.
            assertEquals("-500000", sheet.getRow(1).getCell(5).getStringCellValue());
        }
    }

    // J33: the new PIN takes effect, the old one is refused after it
    @Test
    public void changePin() {
        ChangePinActivity change = open(menu("YOUR_PASSWORD"), R.id.changePinBtn, ChangePinActivity.class);
        type(change, R.id.pan, PAN);
        type(change, R.id.pin2, "12345");
        type(change, R.id.pin2new, "67890");
        // The confirmation differs from the new PIN in its last digit, so the mismatch toast comes
        // before any request.
        type(change, R.id.confirmPin2new, "67891");
        change.findViewById(R.id.submit).performClick();
        assertEquals("رمز جدید با تکرار آن برابر نیست!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.confirmPin2new, "67890");
        assertEquals("رمز شما با موفقیت تغییر کرد", text(submit(change), R.id.result));
        // The same fields sent again carry the old PIN 12345, which is now refused: the result is
        // empty and the message shows the error.
        ResultDialog again = submit(change);
        assertEquals("", text(again, R.id.result));
        assertEquals("رمز دوم اشتباه است", text(again, R.id.message));
        // The new PIN 67890 now works as the current PIN for a further change.
        type(change, R.id.pin2, "67890");
        type(change, R.id.pin2new, "13579");
        type(change, R.id.confirmPin2new, "13579");
        assertEquals("رمز شما با موفقیت تغییر کرد", text(submit(change), R.id.result));
    }

    // J34: a blocked card stays blocked
    @Test
    public void blockCard() {
        BlockCardActivity block = open(menu("YOUR_PASSWORD"), R.id.blockCardBtn, BlockCardActivity.class);
        type(block, R.id.pan, PAN);
        type(block, R.id.pin2, "12345");
        assertEquals("کارت با موفقیت مسدود شد", text(submit(block), R.id.result));
        // A second block of the same card is refused, and its message is drawn in the fail colour.
        ResultDialog again = submit(block);
        assertEquals("کارت مسدود است", text(again, R.id.message));
        assertEquals(block.getColor(R.color.fail), ((TextView) again.findViewById(R.id.message)).getCurrentTextColor());
    }

    // J35
    @Test
    public void chargeForm() {
        ChargeActivity charge = open(menu("YOUR_PASSWORD"), R.id.chargeBtn, ChargeActivity.class);
        type(charge, R.id.pan, PAN);
        // An amount of 999 is below the allowed minimum and is refused locally.
        type(charge, R.id.amount, "۹۹۹");
        charge.findViewById(R.id.submit).performClick();
        assertEquals("مبلغ کمتر از حدمجاز است", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.amount, "۱۲۵۰۰");
        // The amount watcher groups thousands in Persian digits as the user types.
        assertEquals("۱۲,۵۰۰", text(charge, R.id.amount));
        charge.findViewById(R.id.submit).performClick();
        // A valid amount opens a ChargeDialog rather than sending a request.
        ChargeDialog dialog = (ChargeDialog) ShadowDialog.getLatestDialog();
        EditText cvv2 = dialog.findViewById(R.id.cvv2);
        ((EditText) dialog.findViewById(R.id.pin2)).requestFocus();
        cvv2.setText("12345");
        assertEquals("1234", cvv2.getText().toString());
        assertTrue(dialog.findViewById(R.id.month).hasFocus());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    // J36
    @Test
    public void extendCard() {
        ExtendCardActivity extend = open(menu("YOUR_PASSWORD"), R.id.refreshBtn, ExtendCardActivity.class);
        RadioButton renew = extend.findViewById(R.id.extendRadio);
        RadioButton fresh = extend.findViewById(R.id.newRadio);
        // The two buttons behave as a group: checking the new-card option unchecks renewal.
        renew.setChecked(true);
        fresh.setChecked(true);
        assertFalse(renew.isChecked());
        extend.findViewById(R.id.submit).performClick();
        // Submitting shows a dialog with the service-update message instead of a result.
        assertEquals("سرویس درحال بروزرسانی می باشد", text(ShadowDialog.getLatestDialog(), R.id.message));
    }

    // J37: a known card shows its holder and IBAN; an unknown one goes back with the server's message
    @Test
    public void ibanInquiry() {
        IbanInquiryActivity inquiry = open(menu("YOUR_PASSWORD"), R.id.creatIbanBtn, IbanInquiryActivity.class);
        type(inquiry, R.id.pan, PAN);
        IbanResultActivity result = open(inquiry, R.id.submit, IbanResultActivity.class);
        // The holder and IBAN arrive later; a non-empty IBAN marks the answer as shown.
        StandIn.await(() -> !text(result, R.id.Iban_txt).isEmpty());
        assertEquals("علی", text(result, R.id.txt_name));
        assertEquals("رضایی", text(result, R.id.txt_family));
        assertEquals("IR120170000000123456789012", text(result, R.id.Iban_txt));

        type(inquiry, R.id.pan, "1111222233334444");
        IbanResultActivity unknown = open(inquiry, R.id.submit, IbanResultActivity.class);
        // An unknown card finishes the result screen and starts the inquiry screen again. That
        // screen, built from the recorded intent, shows the server's message.
        StandIn.await(unknown::isFinishing);
        Intent back = shadowOf(unknown).getNextStartedActivity();
        IbanInquiryActivity again = Robolectric.buildActivity(IbanInquiryActivity.class, back).setup().get();
        assertEquals("کارت یافت نشد", text(again, R.id.error_txt));
        assertEquals(View.VISIBLE, again.findViewById(R.id.error_txt).getVisibility());
        // Typing any digit hides the error again.
        type(again, R.id.pan, "5");
        assertEquals(View.GONE, again.findViewById(R.id.error_txt).getVisibility());
    }

    // J38
    @Test
    public void customerClubAndIntro() {
        MenuActivity menu = menu("YOUR_PASSWORD");
        CustomerClubActivity club = open(menu, R.id.customerClubBtn, CustomerClubActivity.class);
        // The club screen loads the customerClub extra unchanged.
        assertEquals("https://club.example", shadowOf((WebView) club.findViewById(R.id.webview)).getLastLoadedUrl());
        IntroActivity intro = open(menu, R.id.introductionBtn, IntroActivity.class);
        intro.findViewById(R.id.backBtn).performClick();
        assertTrue(intro.isFinishing());
    }
}

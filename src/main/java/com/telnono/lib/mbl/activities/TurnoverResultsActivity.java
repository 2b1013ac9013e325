/*
 * Fetches a card's transaction history for a date range, lists it, and can export the list to an
 * Excel sheet for sharing. The range, card number and second PIN arrive as intent extras. In
 * onCreate they are wrapped in a Details object and sent once to CardApi.getTurnover, whose
 * callback appends results to the turnovers list that TransactionAdapter displays. The header
 * shows today's Persian date, the current time and a status that turns red on failure. Sharing
 * writes that same list to an .xls file under the app's files directory and offers it through a
 * FileProvider URI.
 */
package com.telnono.lib.mbl.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.telnono.lib.mbl.CustomViews.TransactionAdapter;
import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.api.CardApi;
import com.telnono.lib.mbl.model.Config;
import com.telnono.lib.mbl.model.Details;
import com.telnono.lib.mbl.watcher.DigitConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class TurnoverResultsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TransactionAdapter adapter;
    private TextView errorText;
    private TextView timeText;
    private TextView dateText;
    private TextView statusText;
    private TextView cardNumberText;
    private TextView dateRangeText;
    private FrameLayout loadingLayout;
    private ImageView backButton;
    private ImageView shareButton;

    /**
     * Shared by the adapter and the export. It starts empty and is filled only by the getTurnover
     * callback, so after a failed call it stays empty and the share button does nothing.
     */
    private List<Config> turnovers = new ArrayList<>();
    private static final String[] excelHeader = {"شماره سند","شماره مشتری","تاریخ","عنوان","مبلغ","موجودی","سگمنت کارت"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnover_results);

        try{getSupportActionBar().hide();}catch (Exception e){e.printStackTrace();}

        recyclerView = findViewById(R.id.recycler);
        errorText = findViewById(R.id.errorTxt);
        timeText = findViewById(R.id.time_txt);
        dateText = findViewById(R.id.date_txt);
        statusText = findViewById(R.id.status_txt);
        cardNumberText = findViewById(R.id.txt_cardNumber);
        dateRangeText = findViewById(R.id.txt_from_to_date);
        loadingLayout = findViewById(R.id.loading);
        backButton = findViewById(R.id.backBtn);
        shareButton = findViewById(R.id.sharebtn);

        backButton.setOnClickListener(v -> TurnoverResultsActivity.this.onBackPressed());

        loadingLayout.setOnClickListener(v -> {});

        // Starts as the success text and is replaced only if the call reports a non-zero status.
        statusText.setText("موفق");
        String todayDate = getTodayPersianDate();
        dateText.setText(DigitConverter.getInstance().toPersianDigits(todayDate));
        // Uses a 24-hour clock, e.g. 14:05:09, in the device's default time zone.
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        timeText.setText(currentTime);

        adapter = new TransactionAdapter(turnovers, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runtime storage permissions exist only from API 23, so older devices skip the request,
        // which uses request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }

        shareButton.setOnClickListener(v -> {
            // An empty list means there is nothing to export, so the tap is ignored. The date
            // loses its slashes, turning YYYY/MM/DD into YYYYMMDD for the file name.
            if (turnovers.size() > 0) {
                exportExcel(turnovers,getTodayPersianDate().replaceAll("/",""));
            }
        });


        Intent intent = getIntent();
        // The request carries exactly the four extras the caller supplied, and any missing one is
        // passed on as null.
        Details details = new Details();
        details.setFromDate(intent.getStringExtra("from"));
        details.setToDate(intent.getStringExtra("to"));
        details.setPan(intent.getStringExtra("pan"));
        details.setPin2(intent.getStringExtra("pin2"));

        String intervalDateTitle = "ازتاریخ " + intent.getStringExtra("from") + " تا تاریخ " + intent.getStringExtra("to");
        dateRangeText.setText(DigitConverter.getInstance().toPersianDigits(intervalDateTitle));
        cardNumberText.setText(DigitConverter.getInstance().toPersianDigits(intent.getStringExtra("pan")));

        // The overlay covers the screen until the callback hides it, whatever status it reports.
        loadingLayout.setVisibility(View.VISIBLE);

        CardApi.getInstance(this).getTurnover(details, (list, status, message) -> {
            loadingLayout.setVisibility(View.GONE);
            if (status == 0) {
                // The adapter holds this same list, so appending and then notifying is enough to
                // show the rows without a new adapter.
                turnovers.addAll(list);
                Log.d("turnovers  :  ", String.valueOf(turnovers.size()));
                adapter.notifyDataSetChanged();

            } else {
                statusText.setText("ناموفق");
                statusText.setTextColor(getResources().getColor(R.color.red));
                errorText.setText(message);
            }
        });

    }

    /**
     * Builds today's Persian-calendar date as YYYY/MM/DD. One is added to the month the calendar
     * returns, and values below 10 get a leading zero, so a month value of 2 and a day of 7 give
     * "03" and "07".
     */
    private static String getTodayPersianDate() {
        PersianCalendar persianCalendar = new PersianCalendar();
        int year = persianCalendar.getPersianYear();
        int month = persianCalendar.getPersianMonth() + 1;
        int day = persianCalendar.getPersianDay();
        String dayString, monthString, yearString;
        yearString = String.valueOf(year);
        if (month < 10) {
            monthString = "0" + String.valueOf(month);
        } else {
            monthString = String.valueOf(month);
        }

        if (day < 10) {
            dayString = "0" + String.valueOf(day);
        } else {
            dayString = String.valueOf(day);
        }
        return yearString + "/" + monthString + "/" + dayString;
    }

    /**
     * Writes the turnovers to an .xls workbook, then opens a share chooser for the resulting file.
     * The local header defines eight columns, and every data row must supply a value for each.
     */
    private void exportExcel(List<Config> turnovers, String todayDate){
        File file = null;
        if (turnovers.size() > 0) {
            String[] header = {"شماره سند","شماره مشتری","تاریخ","عنوان","توضیحات","مبلغ","موجودی","سگمنت کارت"};

            // The report lives in the app's private files directory, under
            // TurnOver/TurnOverReport.
            String filePath = getFilesDir().getPath() + "/TurnOver";
            String folder_main = filePath + "/TurnOverReport";
            file = new File(folder_main);
            // the report is only written when the folder exists or could be created
            if (file.exists() || file.mkdirs()) {
                try {
                    HSSFWorkbook wb = new HSSFWorkbook();
                    HSSFSheet sheet = wb.createSheet("گردش حساب");
                    // Row 0 holds the column titles, so transaction i is written to row i + 1.
                    HSSFRow titleRow = sheet.createRow(0);


                    for (int i = 0; i < header.length; i++) {
                        titleRow.createCell(i).setCellValue(header[i]);
                    }

                    for (int i = 0; i < turnovers.size(); i++) {
                        // Types 1, 4, 72 and 96 get the second label and every other type the
                        // first, so this column holds one of exactly two values.
                        String type = "برداشت";
                        int t = turnovers.get(i).getType();
                        if (t == 1 || t == 4 || t == 72 || t == 96)
                            type = "واریز";
                        // Values follow the same order as header, and the inner loop reads itemRow
                        // up to header.length, so both arrays must keep the same count, currently
                        // eight.
                        String[] itemRow = new String[]{String.valueOf(turnovers.get(i).getDocumentNumber()),
                                String.valueOf(turnovers.get(i).getCustomerNumber()), turnovers.get(i).getDate(),
                                type, turnovers.get(i).getDescription(),
                                String.valueOf(turnovers.get(i).getAmount()),
                                String.valueOf(turnovers.get(i).getBalance()),
                                turnovers.get(i).getCardSegment()};

                        HSSFRow row = sheet.createRow(i + 1);
                        for (int j = 0; j < header.length; j++) {
                            row.createCell(j).setCellValue(itemRow[j]);
                        }
                    }
                    // The name depends only on the date, so a second export on the same day
                    // overwrites the earlier file.
                    String outFilePath = folder_main + "/" + "turnOver_" + todayDate + ".xls";
                    file = new File(outFilePath);
                    FileOutputStream fos = new FileOutputStream(file);

                    wb.write(fos);
                } catch (IOException e) {

                    e.getMessage();
                    e.printStackTrace();

                }
            }
        }

        // FileProvider.getUriForFile accepts only files under paths its provider configuration
        // covers, so moving the report folder requires changing that configuration too.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // the report stays in the app's own folder and is lent to the chosen app through the FileProvider
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.brisara.mrb.niroocard.provider", file));
        // Without this flag the receiving app could not read the content URI, because the file
        // sits in private storage.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "گزارش  گردش حساب .....");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "گزارش  گردش حساب .....");
        startActivity(Intent.createChooser(shareIntent, "Share excel"));
    }
}

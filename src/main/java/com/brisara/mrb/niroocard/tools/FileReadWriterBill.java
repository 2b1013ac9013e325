package com.brisara.mrb.niroocard.tools;

/** Keeps the saved bills (the Gson JSON of a BillPayment array) the way the profile is kept. */
public class FileReadWriterBill extends FileReadWriterProfile {
    public FileReadWriterBill() {
        super("bills.json");
    }
}

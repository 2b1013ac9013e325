/*
 * Nested response holder: top-level Status and Message plus Data carrying token, expiry text and
 * organisation name.
 */
package com.brisara.mrb.niroocard.models;

public class Token {
    public class Datas {
        public String Message;
        public int Status;
        public String Token;
        public String ExpireDate;

        public String OrgName;

    }

    public int Status;
    public String Message;
    public Datas Data;
}

package com.telnono.lib.mpl.data.model;

/** The data part of a pay reply; the clients keep the reply's Data as text, so it holds nothing. */
public class ResponseData {
}

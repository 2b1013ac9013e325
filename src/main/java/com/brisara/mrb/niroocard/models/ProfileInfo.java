/*
 * Mutable holder of the signed-in user, filled field by field through its setters and serialized
 * with Gson. Most profile fields can only be written here; only phone, Password and token have
 * getters.
 */
package com.brisara.mrb.niroocard.models;

/**
 * The signed-in user as kept in the profile file (Gson JSON): the profile fields of GET user,
 * the phone and password of the login and the Authorization value "token_type access_token".
 */
public class ProfileInfo {
    private String first_name;
    private String last_name;
    private String melli_code;
    private String gender;
    /**
     * phone is public, so callers may set it directly or through setPhone. With no SerializedName
     * annotations, Gson uses the field names as JSON keys, so renaming any field changes the
     * stored file's keys and older saved profiles stop filling it.
     */
    public String phone;
    private String alternative_phone;
    private String email;
    private String state;
    private String city;
    private String address;
    private String cart_number;
    private String organization;
    /**
     * The capital P makes its JSON key Password, unlike the lower-case keys of the other fields.
     * It is also public, so it can be written without setPassword.
     */
    public String Password;
    /**
     * Private with a getter and setter; it stays null until setToken is called.
     */
    private String token;

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMelli_code(String melli_code) {
        this.melli_code = melli_code;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAlternative_phone(String alternative_phone) {
        this.alternative_phone = alternative_phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCart_number(String cart_number) {
        this.cart_number = cart_number;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

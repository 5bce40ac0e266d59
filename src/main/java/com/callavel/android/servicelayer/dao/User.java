/*
 * A plain mutable holder for one USER row: UserDao fills it through the full constructor or the
 * setters and reads it back through the getters, and UserService keeps one instance as the current
 * user. It checks nothing, and every field may be null except didSwipe.
 */
package com.callavel.android.servicelayer.dao;

import java.util.Date;

/**
 * The app's user (row of USER): server uuid and web token, profile data, device token.
 */
public class User {

    /**
     * Null until the first insert; UserDao.updateKeyAfterInsert then sets it to the SQLite row id.
     */
    private Long id;
    /**
     * Stays null from creation until the server's answer to the create request is stored;
     * UserService uses a null uuid to tell a user still being created.
     */
    private String uuid;
    private String token;
    /**
     * Stored in CREATED as epoch milliseconds; UserService.createUser sets it when the user is
     * first made.
     */
    private Date created;
    private String firstName;
    private String lastName;
    /**
     * UserService.isLoggedIn treats a non-empty email as a logged-in guest, and null or "" as
     * anonymous.
     */
    private String email;
    private String salutation;
    private String street;
    private String zipCode;
    private String city;
    private String country;
    /**
     * A primitive, so it defaults to false and never holds null, matching the DID_SWIPE column,
     * which is NOT NULL.
     */
    private boolean didSwipe;
    private String deviceToken;
    private String customerExternalId;

    public User() {
    }

    /**
     * Holds only the key; every other field stays null and didSwipe stays false.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the USER columns, which UserDao.readEntity relies on when it
     * passes cursor values by position.
     */
    public User(Long id, String uuid, String token, Date created, String firstName, String lastName, String email, String salutation, String street, String zipCode, String city, String country, boolean didSwipe, String deviceToken, String customerExternalId) {
        this.id = id;
        this.uuid = uuid;
        this.token = token;
        this.created = created;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.salutation = salutation;
        this.street = street;
        this.zipCode = zipCode;
        this.city = city;
        this.country = country;
        this.didSwipe = didSwipe;
        this.deviceToken = deviceToken;
        this.customerExternalId = customerExternalId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean getDidSwipe() {
        return didSwipe;
    }

    public void setDidSwipe(boolean didSwipe) {
        this.didSwipe = didSwipe;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCustomerExternalId() {
        return customerExternalId;
    }

    public void setCustomerExternalId(String customerExternalId) {
        this.customerExternalId = customerExternalId;
    }
}

/*
 * Carries the user's profile between the stored User and the web service. The User constructor
 * copies the eleven shared fields out for postUserData, and copyProfileTo writes an answer's
 * profile back onto the stored user. The id, token, created and didSwipe values are never carried.
 */
package com.callavel.android.servicelayer.user;

import com.callavel.android.servicelayer.dao.User;

/**
 * The user's data as the user service sends and returns it.
 */
public class UserWsModel {
    private String uuid;
    private String salutation;
    private String firstName;
    private String lastName;
    private String email;
    private String street;
    private String zipCode;
    private String city;
    private String country;
    private String deviceToken;
    private String customerExternalId;

    public UserWsModel() {
    }

    /**
     * Dereferences user on the first line, so user must not be null.
     */
    public UserWsModel(User user) {
        this.uuid = user.getUuid();
        this.salutation = user.getSalutation();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.email = user.getEmail();
        this.street = user.getStreet();
        this.zipCode = user.getZipCode();
        this.city = user.getCity();
        this.country = user.getCountry();
        this.deviceToken = user.getDeviceToken();
        this.customerExternalId = user.getCustomerExternalId();
    }

    /**
     * Copies the profile onto the stored user; uuid, token and device token stay as they are.
     */
    public void copyProfileTo(User user) {
        // Fields are copied as they are, so a field the answer leaves null clears the stored
        // value; for example, a missing email makes isLoggedIn false afterwards.
        user.setSalutation(salutation);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        user.setStreet(street);
        user.setZipCode(zipCode);
        user.setCity(city);
        user.setCountry(country);
        user.setCustomerExternalId(customerExternalId);
    }

    /**
     * The uuid is sent to the server, but copyProfileTo never writes it back; UserService stores
     * the response's own uuid instead.
     */
    public String getUuid() {
        return uuid;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getCustomerExternalId() {
        return customerExternalId;
    }
}

package com.callavel.android.servicelayer.dao;


/**
 * A child travelling with an accommodation stay (row of CHILDREN), linked by accommodationId.
 */
public class Children {

    private Long id;
    private Integer age;
    private Long accommodationId;

    public Children() {
    }

    public Children(Long id) {
        this.id = id;
    }

    public Children(Long id, Integer age, Long accommodationId) {
        this.id = id;
        this.age = age;
        this.accommodationId = accommodationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Long getAccommodationId() {
        return accommodationId;
    }

    public void setAccommodationId(Long accommodationId) {
        this.accommodationId = accommodationId;
    }

    /**
     * The age alone, so a joined list reads like "3,7".
     */
    @Override
    public String toString() {
        return String.valueOf(age);
    }
}

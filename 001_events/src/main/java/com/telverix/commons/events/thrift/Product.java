/*
 * Read-only view of a product: a code and a rate, plus a category and a brand, each with a list of
 * parent names; only getters are defined.
 */
package com.telverix.commons.events.thrift;

import java.util.List;

public class Product {

    private String code;
    private Double rate;
    private String category;
    private List<String> categoryParents;
    private String brand;
    private List<String> brandParents;

    public String getCode() {
        return code;
    }

    public Double getRate() {
        return rate;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getCategoryParents() {
        return categoryParents;
    }

    public String getBrand() {
        return brand;
    }

    public List<String> getBrandParents() {
        return brandParents;
    }

    @Override
    public String toString() {
        return "Product{" +
                "code='" + code + '\'' +
                ", rate=" + rate +
                ", category='" + category + '\'' +
                ", categoryParents=" + categoryParents +
                ", brand='" + brand + '\'' +
                ", brandParents=" + brandParents +
                '}';
    }
  }

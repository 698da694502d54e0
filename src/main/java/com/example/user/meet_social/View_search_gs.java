/*
 * Holds one search result: name_, imageurl, id_f and search_text, set by the constructor and read
 * through getters. getSearch_text appears before its field's declaration, which Java allows.
 */
package com.example.user.meet_social;

public class View_search_gs {
    String name_;
    String imageurl;
    String id_f;

    public String getSearch_text() {
        return search_text;
    }

    String search_text;

    public  View_search_gs(String name_,String imageurl,String id_f,String search_text){
        this.name_=name_;
        this.imageurl=imageurl;
        this.id_f=id_f;
        this.search_text=search_text;

    }

    public String getName_() {
        return name_;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getId_f() {
        return id_f;
    }
}

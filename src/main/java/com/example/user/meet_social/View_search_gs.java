package com.example.user.meet_social;

public class View_search_gs {
    String name_;
    String imageurl;
    String id_f;

    public String getSearchss() {
        return searchss;
    }

    String searchss;

    public  View_search_gs(String name_,String imageurl,String id_f,String searchss){
        this.name_=name_;
        this.imageurl=imageurl;
        this.id_f=id_f;
        this.searchss=searchss;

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

/*
 * Holds one member announcement as four mutable strings: the announcement text, its dates, an id
 * and text_array, each with a getter and setter.
 */
package com.example.user.meet_social;

public class View_member_annoucement_gs {
    String annoucement;
    String dates;
    String id_;
    String text_array;

    /**
     * All four parameters are Strings, so argument order is the only guard. The order is
     * annoucement, dates, id_, then text_array.
     */
    public  View_member_annoucement_gs(String annoucement,String dates,String id_,String text_array){
        this.annoucement=annoucement;
        this.dates=dates;
        this.id_=id_;
        this.text_array=text_array;

    }

    public String getAnnoucement() {
        return annoucement;
    }

    public void setAnnoucement(String annoucement) {
        this.annoucement = annoucement;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }
    public String getText_array() {
        return text_array;
    }

    public void setText_array(String text_array) {
        this.text_array = text_array;
    }
}

/*
 * Holds one chat contact as six strings set once by the constructor and read back through getters.
 * There are no setters.
 */
package com.example.user.meet_social;

public class View_chat_activity_gs {
    String member_id;
    String firstname;
    String lastname;
    String image;
    String onlineuser;
    String id_;


    /**
     * All six parameters are Strings in a fixed order, so swapped arguments still compile. Callers
     * must pass member id, first name, last name, image, onlineuser, then id_.
     */
    public  View_chat_activity_gs(String member_id,String firstname,String lastname,String image,String onlineuser,String id_){
        this.member_id=member_id;
        this.firstname=firstname;
        this.lastname=lastname;
        this.image=image;
        this.onlineuser=onlineuser;
        this.id_=id_;


    }

    public String getMember_id() {
        return member_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getImage() {
        return image;
    }

    public String getOnlineuser() {
        return onlineuser;
    }

    public String getId_() {
        return id_;
    }
}

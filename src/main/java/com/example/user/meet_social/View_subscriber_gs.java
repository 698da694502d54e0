/*
 * Holds one subscriber row of three strings (register date, subscribe id and sponsar id), each
 * with a getter and setter.
 */
package com.example.user.meet_social;

public class View_subscriber_gs {

    String register_date;
    String subscribe_id;
    String sponsar_id;

    /**
     * The parameter order is register date, subscribe id, sponsar id. Subscriber_activity passes
     * created, user_id and reff_id in that order.
     */
    public  View_subscriber_gs(String register_date, String subscribe_id, String sponsar_id){

        this.register_date=register_date;
        this.subscribe_id=subscribe_id;
        this.sponsar_id=sponsar_id;

    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSponsar_id() {
        return sponsar_id;
    }

    public void setSponsar_id(String sponsar_id) {
        this.sponsar_id = sponsar_id;
    }
}

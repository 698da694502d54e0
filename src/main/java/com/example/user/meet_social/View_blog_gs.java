/*
 * Holds one blog post as eight strings, stored in constructor order and read through six getters.
 * `member_id` and `id_` have no getter, so only code in this package can reach them, through the
 * package-private fields.
 */
package com.example.user.meet_social;

public class View_blog_gs {
    String member_id;
    String firstname;
    String lastname;
    String profileimage;
    String tittle;
    String id_;
    String description;
    String datetime;

    /**
     * All eight parameters are strings, so passing them in the wrong order still compiles and only
     * swaps the shown values.
     */
    public  View_blog_gs(String member_id,String firstname,String lastname,String profileimage,String tittle,String id_,String description,String datetime){
        this.member_id=member_id;
        this.firstname=firstname;
        this.lastname=lastname;
        this.profileimage=profileimage;
        this.tittle=tittle;
        this.id_=id_;
        this.description=description;
        this.datetime=datetime;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDescription() {
        return description;
    }

    public String getDatetime() {
        return datetime;
    }
}

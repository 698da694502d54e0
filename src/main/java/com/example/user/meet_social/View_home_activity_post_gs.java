/*
 * Holds one post for the home feed as ten strings, given once to the constructor and read back
 * through getters, with no setters. The like and share counts stay strings exactly as received and
 * are not parsed here.
 */
package com.example.user.meet_social;

public class View_home_activity_post_gs {
    String  images;
    String post_message;
    String firtname;
    String lastname;
    String profile_image;
    String member_id;
    String post_type;
    String id_;
    String post_like_count;
    String post_share_count;


    /**
     * All ten parameters are Strings, so the compiler cannot catch swapped arguments. Callers must
     * pass them in exactly this order, from images first to post_share_count last.
     */
    public  View_home_activity_post_gs(String images,String post_message,String firtname,String lastname,String profile_image,String member_id,String post_type,String id_,String post_like_count,String post_share_count)
    {
        this.images=images;
        this.post_message=post_message;
        this.firtname=firtname;
        this.lastname=lastname;
        this.profile_image=profile_image;
        this.member_id=member_id;
        this.post_type=post_type;
        this.id_=id_;
        this.post_like_count=post_like_count;
        this.post_share_count=post_share_count;
    }

    public String getImages() {
        return images;
    }

    public String getPost_message() {
        return post_message;
    }

    public String getFirtname() {
        return firtname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getId_() {
        return id_;
    }

    public String getPost_like_count() {
        return post_like_count;
    }

    public String getPost_share_count() {
        return post_share_count;
    }
}

/*
 * Holds one friend request as four strings, set once in the constructor in name, image, id,
 * member-id order, each with its own getter.
 */
package com.example.user.meet_social;

public class View_friendreq_gs {
    String name;
    String image;
    String id;
    String mem_id;

    public  View_friendreq_gs(String name,String image,String id,String mem_id){
        this.name=name;
        this.image=image;
        this.id=id;
        this.mem_id=mem_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getMem_id() {
        return mem_id;
    }
}

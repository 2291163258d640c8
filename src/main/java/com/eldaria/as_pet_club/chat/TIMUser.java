/*
 * Holds the id, signature, display name and avatar of a chat user for ChatManager.toChat, which
 * reads the id, name and avatar and logs toString, which includes all four fields.
 */
package com.eldaria.as_pet_club.chat;

/**
 * 腾讯云聊天的用户
 */

public class TIMUser {

    String _id;
    String _sig;
    String _name;
    String _head;

    /**
     * Takes no signature. get_sig() returns null unless set_sig is called afterwards.
     */
    public TIMUser(String _id, String _name, String _head) {
        this._id = _id;
        this._sig = _sig;
        this._name = _name;
        this._head = _head;
    }

    public TIMUser(String _id, String _sig, String _name, String _head) {
        this._id = _id;
        this._sig = _sig;
        this._name = _name;
        this._head = _head;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_sig() {
        return _sig;
    }

    public void set_sig(String _sig) {
        this._sig = _sig;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_head() {
        return _head;
    }

    public void set_head(String _head) {
        this._head = _head;
    }

    @Override
    public String toString() {
        return "TIMUser{" +
                "_id='" + _id + '\'' +
                ", _sig='" + _sig + '\'' +
                ", _name='" + _name + '\'' +
                ", _head='" + _head + '\'' +
                '}';
    }
}

// Stand-in for the SendBird chat SDK's channel member: not served by any registry here.
package com.sendbird.android;

public class Member extends User {
    Member(String userId) {
        super(userId);
    }
}

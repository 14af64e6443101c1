/*
 * Holds an author id and name as final fields set once at construction.
 */
package com.samsung.android.video360.fragment;

public class AuthorSearchEvent {

    public final String mAuthorId;
    public final String mAuthorName;

    public AuthorSearchEvent(String authorId, String authorName) {
        mAuthorId = authorId;
        mAuthorName = authorName;
    }

}

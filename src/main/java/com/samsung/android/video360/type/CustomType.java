/*
 * Maps the GraphQL ID scalar to Java String, so the Apollo client reads IDs as plain strings.
 */
package com.samsung.android.video360.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {

    ID {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public Class javaType() {
            return String.class;
        }
    }
}

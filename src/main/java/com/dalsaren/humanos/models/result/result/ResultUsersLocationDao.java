/*
 * Maps a reply listing user locations: "Data" wraps a "UsersLocationItems" array that Gson turns
 * into a List of UserLocationsItem, next to the shared "Result" object.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultUsersLocationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private UsersLocationData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public UsersLocationData getData() {
        return data;
    }

    public static class UsersLocationData {

        /**
         * Null when the key is absent and empty for an empty array; callers check both before
         * iterating.
         */
        @SerializedName("UsersLocationItems")
        private List<UserLocationsItem> usersLocationItems;

        public List<UserLocationsItem> getUsersLocationItems() {
            return usersLocationItems;
        }
    }
}

package com.jalbevia.myanmarringtones;

import com.jalbevia.myanmarringtones.Model.FirebaseData;

/**
 * This is static, so it is shared by every activity for the life of the process.
 */
public class Config {
    /**
     * The ad config that GetOutData, GetOfflineData or GetFirebaseData loaded; null until one of
     * them has.
     */
    public static FirebaseData firebaseData;
}

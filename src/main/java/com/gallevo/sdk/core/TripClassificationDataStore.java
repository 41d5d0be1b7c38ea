/*
 * Persists trip classification rows as one JSON document at modefi/tripClassifierDb under the SDK
 * directory, and their data as separate blob files under modefi/blobs. Every change is a
 * read-modify-write cycle: readDatabase parses the whole file into a TripDatabase, the caller
 * edits its trips list, and saveDatabase serializes everything back through writeDbFile. Rows are
 * identified by driverId plus start timestamp. findExistingTrip and saveTrip hold the class-wide
 * static lock for their whole cycle.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.util.Log;

import app.feedback.TripDatabase;
import app.widget.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Temporary store for data used for trip classification. Blobs that no trip row refers to
 * are removed by the garbage collection, which runs at most once a day.
 * The store has 2 parts,
 * 1. trip row - metadata about trip classification
 * 2. blobs - data used for trip classification
 */
public final class TripClassificationDataStore {

    public final Context context;
    /**
     * Static, so every instance in the process shares it, and two stores cannot interleave their
     * locked read-modify-write cycles.
     */
    public static final Object lock = new Object();

    public TripClassificationDataStore(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Returns the stored row with the same driverId and timestamp, or the argument itself when
     * none matches. A miss therefore never shows up as null; only a reference comparison with the
     * argument tells the two cases apart.
     */
    public final TripClassificationRow findExistingTrip(TripClassificationRow tripClassificationDataStoreRow) {
        synchronized (lock) {
            TripDatabase db = readDatabase();
            ArrayList<TripClassificationRow> trips = (ArrayList<TripClassificationRow>) db.trips;
            for(TripClassificationRow storeRow : trips) {
                if (storeRow.driverId.equals(tripClassificationDataStoreRow.driverId)
                        && storeRow.timestamp == tripClassificationDataStoreRow.timestamp) {
                    return storeRow;
                }
            }
            return tripClassificationDataStoreRow;
        }

    }

    /*
    Run garbage collection for the data store.
    */
    public final void collectGarbage() {
        TripDatabase db = readDatabase();
        ArrayList<TripClassificationRow> trips = (ArrayList<TripClassificationRow>) db.trips;
        long lastGcTimestamp = db.lastGcTimestamp;
        // The window is 86,400,000 ms, which is 24 hours. A fresh database stores lastGcTs as -1,
        // which places the last run far in the past, and when collection is skipped nothing is
        // written back.
        long currentTimestamp = SystemClockHolder.now();
        // at most once a day
        if (currentTimestamp - lastGcTimestamp <= 86400000L) {
            return;
        }
        Set<String> validBlobs = new HashSet<>();
        File sdkDir = SdkUtils.getSdkDirectory(context);
        // Builds absolute paths the same way insertBlob names its files, so the membership test
        // below matches files on disk exactly.
        for (TripClassificationRow row : trips) {
            for (String blobName : (ArrayList<String>) row.blobIds) {
                validBlobs.add(
                        (new File(sdkDir, blobPath(blobName)).getAbsolutePath())
                );
            }
        }
        // When no row references any blob, no files are deleted at all, yet the timestamp below is
        // still advanced.
        if (!validBlobs.isEmpty()) {
            File blobsDir = new File(sdkDir, "modefi/blobs");
            if (blobsDir.exists() && blobsDir.isDirectory()) {
                for (File blob : blobsDir.listFiles()) {
                    // Any file in the blob directory that no row lists is removed, and a failed
                    // delete is ignored.
                    if (!validBlobs.contains(blob.getAbsolutePath())) {
                        blob.delete();
                    }
                }
            }
        }

        // Recording the run time here is what limits collection to once a day.
        db.lastGcTimestamp = currentTimestamp;
        saveDatabase(db);
    }

    /**
     * Removes every row whose start timestamp is at or before the argument, deletes each of its
     * blob files that exists, then saves.
     */
    public final void deleteTripsBefore(long timestamp) {
        TripDatabase db = readDatabase();
        ArrayList<TripClassificationRow> trips = (ArrayList<TripClassificationRow>) db.trips;
        // Rows are gathered first and removed after the indexed loop, so removal cannot shift
        // indices while the list is still being walked.
        Set<TripClassificationRow> toDelete = new HashSet<>();
        for (int i=0; i<trips.size(); i++) {
            TripClassificationRow row = trips.get(i);
            if (row.timestamp <= timestamp) {
                for (String blobId : (ArrayList<String>) row.blobIds) {
                    if ( (new File(SdkUtils.getSdkDirectory(context),
                            blobPath(blobId))).exists()) {
                        (new File(SdkUtils.getSdkDirectory(context),
                                blobPath(blobId))).delete();
                    }
                }
                toDelete.add(row);
            }
        }

        for(TripClassificationRow row: toDelete) {
            trips.remove(row);
        }
        saveDatabase(db);
    }

    /*
    Store the changes to the database.
    @params db -  the Trip data base to be saved
   */
    public final void saveDatabase(TripDatabase db) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < ((ArrayList) db.trips).size(); i++) {
            TripClassificationRow row = (TripClassificationRow) ((ArrayList) db.trips).get(i);
            JSONObject rowJson = new JSONObject();
            try {
                rowJson.put("driverId", row.driverId);
                rowJson.put("timestamp", row.timestamp);
                rowJson.put("timestampEnd", row.timestampEnd);
                rowJson.put("ptcRequestId", row.ptcRequestId);
                rowJson.put("ptcTripType", row.ptcTripType);
                rowJson.put("componentDataMap", row.toComponentDataJson());
                rowJson.put("blobIds", new JSONArray(row.blobIds));
            } catch (JSONException exception) {
                SdkUtils.logDebug("MdfTripClassificationDataStoreRow", "toJson", Log.getStackTraceString(exception));
            }
            jsonArray.put(rowJson);
        }

        String serialized;
        try {
            jsonObject.put("version",
                    db.version);
            jsonObject.put("lastGcTs",
                    db.lastGcTimestamp);
            jsonObject.put("trips", jsonArray);
            serialized = jsonObject.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
            serialized = "{\"version\": 1, \"lastGcTs\": -1, \"trips\": []}";
        }
        writeDbFile(serialized);
    }


    /**
     * The path is relative to the SDK directory; for example, blob name abc gives
     * modefi/blobs/abc.
     */
    public static String blobPath(String blobName) {
        return CommonUtils.concatStrings("modefi/blobs/", blobName);
    }

    /*
    Store blobs in the file system.
    */
    public final void insertBlob(String fileName, String data) {
        File sdkDir = SdkUtils.getSdkDirectory(this.context);
        File outputFile = new File(sdkDir, blobPath(fileName));
        File storeDir = outputFile.getAbsoluteFile().getParentFile();
        // Writes only when the parent directory already exists or mkdirs creates it. Otherwise it
        // logs and returns without writing, and the caller gets no signal of the failure.
        if (!((storeDir != null) && ((storeDir.exists() && storeDir.isDirectory()) || outputFile.getAbsoluteFile().getParentFile().mkdirs()))) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "insertBlob", SdkUtils2.concat("cannot create blob store dir : ", "modefi/blobs"));
            return;
        }
        try {
            // Content is stored as UTF-8, and an IOException is logged and swallowed.
            SdkUtils.writeBytesToFile(data.getBytes(StandardCharsets.UTF_8), outputFile);
        } catch (IOException e) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "insertBlob", NetworkUtils.createLogBuilder("Unable to write to file - IOException: ").append(e.getMessage()).toString());
            return;
        }
    }

    /*
    Save a trip in the trip classification store, replacing a stored row with the same driver id and timestamp
    */
    public final void saveTrip(TripClassificationRow tripClassificationDataStoreRow) {
        Map<String,String> blobs = new HashMap<>();
        synchronized (lock) {
            for (Map.Entry<String, String> blob : blobs.entrySet()) {
                insertBlob(blob.getKey(), blob.getValue());
                tripClassificationDataStoreRow.blobIds.add(blob.getKey());
            }
            final TripDatabase db = readDatabase();
            ArrayList<TripClassificationRow> trips = (ArrayList<TripClassificationRow>) db.trips;
            // Only the first row matching driverId and timestamp is removed. The break is required
            // because continuing a for-each over an ArrayList after remove throws
            // ConcurrentModificationException.
            for(TripClassificationRow storeRow : trips) {
                if (storeRow.driverId.equals(tripClassificationDataStoreRow.driverId)
                        && storeRow.timestamp == tripClassificationDataStoreRow.timestamp) {
                    trips.remove(storeRow);
                    break;
                }
            }
            // The new or replacing row is always appended, so replacing a row moves it to the end
            // of the list.
            trips.add(tripClassificationDataStoreRow);
            saveDatabase(db);


        }
    }

    /*
          Utility method to set file contents for a file in DB dir
           */
    public final void writeDbFile(String contents) {
        // Writes to the same path that readDatabase opens. A failure to create the directory or to
        // write is logged and not thrown, so callers cannot tell that the data was not stored.
        File sdkDir = SdkUtils.getSdkDirectory(context);
        File destFile = new File(sdkDir, "modefi/tripClassifierDb");
        if (destFile.getAbsoluteFile().getParentFile() == null ||
                !((destFile.getAbsoluteFile().getParentFile().exists() &&
                        destFile.getAbsoluteFile().getParentFile().isDirectory() ||
                        destFile.getAbsoluteFile().getParentFile().mkdirs()))) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "setFileContents",
                    "MdfPublicTransport: " + "Not able to create JSON file");
            return;
        }

        try {
            SdkUtils.writeBytesToFile(contents.getBytes(StandardCharsets.UTF_8), destFile);
        } catch (FileNotFoundException exception) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "setFileContents", NetworkUtils.createLogBuilder("Unable to write to file - FileNotFoundException: ").append(exception.getMessage()).toString());
        } catch (IOException exception2) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "setFileContents", NetworkUtils.createLogBuilder("Unable to write to file - IOException: ").append(exception2.getMessage()).toString());
        } catch (SecurityException exception3) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "setFileContents", NetworkUtils.createLogBuilder("Unable to write to file - SecurityException: ").append(exception3.getMessage()).toString());
        }
    }

    public final TripDatabase readDatabase() {
        File sdkDir = SdkUtils.getSdkDirectory(this.context);
        File dbFile = new File(sdkDir, "modefi/tripClassifierDb");
        String contents;
        // A missing file is first created holding an empty version 1 database, so the read below
        // normally succeeds on first use.
        if(!dbFile.exists()) {
            String emptyDbContents = "{\"version\": 1, \"lastGcTs\": -1, \"trips\": []}";
            writeDbFile(emptyDbContents);
        }

        try (FileInputStream inputStream = new FileInputStream(dbFile)) {
            contents = SdkUtils.readString(inputStream);
        } catch (IOException e2) {
            SdkUtils.logDebug("MdfTripClassificationDataStore", "getDbFileContents", NetworkUtils.createLogBuilder("Exception occurred when reading the file: ").append(e2.getMessage()).toString());
            contents = null;

        }

        // A failed read yields an empty TripDatabase(2) rather than an exception. A mutating
        // caller that then saves will overwrite the file with that empty state.
        if(contents == null) {
            return new TripDatabase(2);
        }

        TripDatabase db = new TripDatabase(2);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(contents);

        } catch (JSONException jsonException) {
            SdkUtils.logDebug("MdfTripClassificationDataStoreContent", "fromJsonString", NetworkUtils.createLogBuilder("error parsing db json").append(jsonException.getLocalizedMessage()).toString());
            return db;
        }

        // The three top-level fields are parsed in separate try blocks, so a missing version or
        // lastGcTs leaves that field at its TripDatabase default without stopping the trips from
        // loading.
        try {
            db.version = jsonObject.getInt("version");
        } catch (JSONException jsonException) {
            SdkUtils.logDebug("MdfTripClassificationDataStoreContent", "fromJsonString", Log.getStackTraceString(jsonException));
        }
        try {
            db.lastGcTimestamp = jsonObject.getLong("lastGcTs");
        } catch (JSONException jsonException) {
            SdkUtils.logDebug("MdfTripClassificationDataStoreContent", "fromJsonString", Log.getStackTraceString(jsonException));
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("trips");

            // A malformed entry throws out of the loop, so trips before it are kept and those
            // after it are dropped.
            for (int i=0; i< jsonArray.length(); i++) {
               JSONObject obj = jsonArray.getJSONObject(i);
               TripClassificationRow trip = TripClassificationRow.fromJson(obj);
               ((ArrayList<TripClassificationRow>) db.trips).add(trip);
            }

        } catch (JSONException jsonException2) {
            SdkUtils.logDebug("MdfTripClassificationDataStoreContent", "fromJsonString", Log.getStackTraceString(jsonException2));
        }
        return db;
    }
}

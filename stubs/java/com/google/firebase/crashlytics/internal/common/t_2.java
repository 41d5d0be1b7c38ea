// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name
// app.pipeline.PipelineHandler's send-at-crash continuation uses: sending one stored report file,
// once the settings are in, to the report-server replacement (stubs.sdkserver.SdkServer); a report
// the server took is deleted.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import ak.d_2;
import stubs.sdkserver.SdkServer;

public final class t_2 implements Runnable {
    private final String service;
    private final d_2 report;
    private final Task<?> settingsTask;

    public t_2(String service, d_2 report, Task<?> settingsTask) {
        this.service = service;
        this.report = report;
        this.settingsTask = settingsTask;
    }

    @Override
    public void run() {
        if (!settingsTask.isComplete() || !report.file.exists()) return;
        try {
            String content = new String(Files.readAllBytes(report.file.toPath()), StandardCharsets.UTF_8);
            JSONObject body = new JSONObject().put("name", report.file.getName()).put("report", content);
            kotlin.Pair<Integer, String> answer = SdkServer.receive(service, "/reports", "POST", Collections.emptyMap(), body);
            if (answer.getFirst() >= 200 && answer.getFirst() < 300) report.file.delete();
        } catch (Exception e) {
            // The report stays on disk and is sent with the next batch.
        }
    }
}

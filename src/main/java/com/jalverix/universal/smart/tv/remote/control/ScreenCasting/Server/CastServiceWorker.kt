/*
 * Runs FileServer as a WorkManager job, bound to the host from CastState.serverUrl() and serving
 * the external storage root directory.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Server

import android.content.Context
import android.os.Environment

import androidx.work.Worker
import androidx.work.WorkerParameters

import cast.session.CastState

import fileserver.FileServer

import java.io.IOException

class CastServiceWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {

            // Options are passed as a command-line style string array of flags and values.
            FileServer.startServer(
                arrayOf(
                    "-h",
                    CastState.serverUrl(),
                    "-p 8080",
                    "-d",
                    Environment.getExternalStorageDirectory().absolutePath
                )
            )
            Result.success()
        } catch (throwable: IOException) {
            // Only an IOException is turned into a failed result; any other exception propagates
            // to WorkManager.
            Result.failure()
        }
    }

}

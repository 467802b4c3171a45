package com.veltevio.utils;

/** Shared by DownloadHelper and InstallBroadcastReceiver. */
public interface Constan {
}

/*
 * Process-wide holder for an SVGA parser. Building the singleton routes the SVGA library's logging
 * into the app's LogUtils, and the parser is created on first use with the application context.
 * playFile decodes an animation from a file path and hands the result to the given completion. If
 * opening the file or starting the decode throws, the completion gets onError instead, with a
 * toast on debug or beta builds.
 */
package com.norvarix.premlive.base.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAParser;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ToastUtils;

import app.log.LogConfig;
import app.log.LogPrinter;
import logging.ChannelConfig;
import logging.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

/**
 * SVGA 动画
 */
public class SvgaPlayerHelper {

    private static volatile SvgaPlayerHelper instance;

    private SVGAParser parser;

    private void notifyPlayError(SVGAParser.ParseCompletion callback) {
        if (ChannelConfig.isDebugOrBeta()) {
            ToastUtils.showToastRes(R.string.base_failed_to_play_animation);
        }
        if (callback != null) {
            callback.onError();
        }
    }

    public static SvgaPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (SvgaPlayerHelper.class) {
                if (instance == null) {
                    instance = new SvgaPlayerHelper();
                }
            }
        }
        return instance;
    }

    private SvgaPlayerHelper() {
        //1. 开启Log
        LogConfig.INSTANCE.setEnabled(true);
        //2. 将Log输出至自定义LogPrinter
        LogConfig.INSTANCE.setPrinter(new LogPrinter() {
            @Override
            public void debug(@NonNull String s, @NonNull String s1) {
                LogUtils.logDebug(s, s1);
            }

            @Override
            public void error(@NonNull String s, @Nullable String s1, @Nullable Throwable throwable) {
                // The throwable is not passed on; only the tag and message reach the app log.
                LogUtils.logError(s, s1);
            }

            @Override
            public void info(@NonNull String s, @NonNull String s1) {
                LogUtils.logInfo(s, s1);
            }

            @Override
            public void warn(@NonNull String s, @NonNull String s1) {
                LogUtils.logWarn(s, s1);
            }
        });
    }

    public SVGAParser getParser() {
        if (parser == null) {
            parser = new SVGAParser(BaseApplication.getInstance());
        }
        return parser;
    }

    public void playFile(String path, SVGAParser.ParseCompletion callback) {
        try {
            // A missing or unreadable file throws here, and the catch turns that into an onError
            // call.
            FileInputStream inputStream = new FileInputStream(path);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // The path doubles as the cache key, and true tells the parser to close the stream
            // when it is done.
            getParser().decodeFromInputStream(bufferedInputStream, path, callback, true);
        } catch (Exception e) {
            notifyPlayError(callback);
        }
    }

}

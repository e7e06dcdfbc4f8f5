package com.evdedex.tracker.bean;

/** The watermark: an image blended over every frame, kept apart from the other blend image. */
public class AGWaterMarkSettings extends AGBlendImageSettings {
}

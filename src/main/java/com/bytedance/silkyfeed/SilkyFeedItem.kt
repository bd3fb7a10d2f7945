package com.bytedance.silkyfeed

// Base type for the items shown by the silky feed adapters
abstract class SilkyFeedItem

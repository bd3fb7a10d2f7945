package com.edu.android.cocos.render.core

/** The server or the device supports neither native nor web rendering for the game. */
class GameNotSupportError : RenderError(-601, "game not support")

/** The page reported that it can't render here (renderFail with type 0). */
class WebRenderNotSupportError : RenderError(-603, "web render not support")

/** The game page itself failed to load. */
class WebRenderPageLoadError : RenderError(-604, "web render page load error")

/** The render block did not attach the container to a parent. */
class NotAttachViewError : RenderError(-605, "render container not attached")

/** The render was released before it reported a result. */
class QuitInLoadingError : RenderError(-606, "quit in loading")

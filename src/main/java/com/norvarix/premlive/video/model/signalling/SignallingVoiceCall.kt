/*
 * Empty open Serializable base class; subclasses inherit Serializable.
 */
package com.norvarix.premlive.video.model.signalling

import java.io.Serializable

open class SignallingVoiceCall : Serializable

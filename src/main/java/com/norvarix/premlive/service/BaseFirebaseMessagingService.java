/*
 * Adds no members, so subclasses get FirebaseMessagingService behaviour unchanged.
 */
package com.norvarix.premlive.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class BaseFirebaseMessagingService extends FirebaseMessagingService {
}

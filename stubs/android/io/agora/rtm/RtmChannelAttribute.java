// Stand-in for the Agora RTM SDK (io.agora.rtm), a cloud messaging service these machines lack.
// Messaging is in-process: see RtmClient.
// Channel attributes are never set here, so onAttributesUpdated is never called.
package io.agora.rtm;

public class RtmChannelAttribute {
}

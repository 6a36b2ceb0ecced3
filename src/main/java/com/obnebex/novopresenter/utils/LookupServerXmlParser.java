/*
 * Turns a lookup-server XML reply into a list of Device records with a pull parser. parse
 * positions on the root, and readNovoLookup walks its children, handing a Devices element to
 * readDevices. readDevices builds one Device per Device child through readDeviceDetail, and skip
 * passes over every other element whole. Each reader starts on its element's start tag and returns
 * on its end tag, so the caller's loop resumes at the next sibling.
 */
package com.obnebex.novopresenter.utils;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class parses XML, takes only the list of returned devices.
 */
public class LookupServerXmlParser {
    /**
     * Namespace argument for require. Null means the namespace is not checked, which matches
     * parsing with namespace processing turned off.
     */
    private static final String ns = null;
    private static final String LOG_TAG = "LookupServerXmlParser";

    /**
     * Immutable entry built only by readDeviceDetail. A field is null when its attribute is
     * absent, since getAttributeValue returns null for missing attributes.
     */
    public static class Device {
        public final String deviceName;
        public final String ip;
        public final String id;
        public final boolean isOnline;

        private Device(String deviceName, String ip, String id, boolean isOnline) {
            this.deviceName = deviceName;
            this.ip = ip;
            this.id = id;
            this.isOnline = isOnline;
        }
    }

    /**
     * The stream is closed in the finally block whether parsing succeeds or throws, and the null
     * encoding lets the parser detect it. nextTag skips the prolog and whitespace to land on the
     * root start tag.
     */
    public List<Device> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readNovoLookup(parser);
        } finally {
            in.close();
        }
    }

    // Parses the NovoLookup element. If it encounters a Devices tag, hands it off
    // to readDevices. Otherwise, skips the tag.
    private List<Device> readNovoLookup(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Device> ret = new ArrayList<Device>();

        parser.require(XmlPullParser.START_TAG, ns, "NovoLookup");
        // An END_TAG seen here can only be this element's own end tag, because each child is
        // consumed through its end tag by readDevices or skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            Log.i(LOG_TAG, "readNovoLookup name:" + name);
            if (name.equals("Devices")) {
                // This assigns rather than appends, so when several Devices elements appear, only
                // the devices of the last one are returned.
                ret = readDevices(parser);
            } else {
                skip(parser);
            }
        }
        Log.i(LOG_TAG, "readNovoLookup devices size:" + ret.size());
        return ret;
    }

    private List<Device> readDevices(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Device> devices = new ArrayList<Device>();

        parser.require(XmlPullParser.START_TAG, ns, "Devices");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            Log.i(LOG_TAG, "readDevices name:" + name);
            if (name.equals("Device")) {
                devices.add(readDeviceDetail(parser));
            } else {
                skip(parser);
            }
        }

        Log.i(LOG_TAG, "readDevices devices size:" + devices.size());
        return devices;
    }

    /**
     * Example:
     * <Device DeviceName="dest_name" IP="10.1.4.171" MAC="010-131" ID="0d77ecf0c34d7499f695c36bf3aa2fxxxs"
     * Status="Online"></Device>
     */
    private Device readDeviceDetail(XmlPullParser parser) throws IOException, XmlPullParserException {
        String deviceName;
        String ip;
        String id;
        // Any Status other than "Online", including "Offline" or an unknown value, leaves this
        // false.
        boolean isOnline = false;

        parser.require(XmlPullParser.START_TAG, ns, "Device");
        String name = parser.getName();
        if (name.equals("Device")) {
            deviceName = parser.getAttributeValue(null, "DeviceName");
            ip = parser.getAttributeValue(null, "IP");
            id = parser.getAttributeValue(null, "ID");
            String status = parser.getAttributeValue(null, "Status");
            if (status.equals("Online")) {
                isOnline = true;
            } else if (status.equals("Offline")) {
                isOnline = false;
            }
            Log.i(LOG_TAG, "readDeviceDetail deviceName:" + deviceName);
            Log.i(LOG_TAG, "readDeviceDetail ip:" + ip);
            Log.i(LOG_TAG, "readDeviceDetail id:" + id);
            Log.i(LOG_TAG, "readDeviceDetail isOnline:" + isOnline);
            Device device = new Device(deviceName, ip, id, isOnline);
            // The Device element must close right after its start tag. A nested child element, or
            // text other than whitespace, makes nextTag or require throw XmlPullParserException.
            parser.nextTag();

            parser.require(XmlPullParser.END_TAG, ns, "Device");
            return device;
        }

        parser.require(XmlPullParser.END_TAG, ns, "Device");
        return null;
    }

    /**
     * Consumes the current element and all its descendants by tracking nesting depth, leaving the
     * parser on that element's end tag. For <a><b/></a> the depth goes 1, 2, 1, 0. It must be
     * called on a start tag, or it throws IllegalStateException.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }
}

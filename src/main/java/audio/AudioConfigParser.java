/*
 * Reads an XML audio settings document through a single SAX pass and builds an AudioConfig from
 * it. The parse method wires a fresh ConfigHandler into a namespace-aware parser and returns
 * whatever the handler collected once parsing ends. The handler creates the AudioConfig at
 * document start, collects function entries into the group opened by the most recent module
 * element, and hands that group to the config when the module closes. Type and token elements
 * write straight into the config, so their position relative to modules does not matter.
 */
package audio;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AudioConfigParser {
    /**
     * Element and attribute names the handler compares against each element's local name.
     */
    public static String moduleTag = "module";
    public static String functionTag = "function";
    public static String typeTag = "type";
    public static String tokenTag = "token";
    public static String nameAttr = "name";
    public static String valueAttr = "value";
    public static String idAttr = "id";

    public static AudioConfig parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory pf = SAXParserFactory.newInstance();//创建解析工厂
        // Namespace awareness makes SAX fill in localName, which every comparison in the handler
        // relies on.
        pf.setNamespaceAware(true);
        SAXParser parser = pf.newSAXParser();//创建解析器
        ConfigHandler handler = new ConfigHandler();
        parser.parse(is, handler);
        return handler.getConfig();
    }

    private static class ConfigHandler extends DefaultHandler {

        /**
         * Replaced in startDocument, so each parse starts from an empty config.
         */
        AudioConfig config;
        /**
         * Holds the group between a module's start and end tags, and is null outside any module.
         */
        AudioFunctionGroup currentGroup;

        public ConfigHandler() {
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // The closing tag is matched by suffix, while the opening tag must equal the module
            // name exactly.
            if (localName.endsWith(moduleTag)) {
                config.addGroup(currentGroup);
                currentGroup = null;
            }
            super.endElement(uri, localName, qName);
        }

        @Override
        public void startDocument() throws SAXException {
            config = new AudioConfig();
            super.startDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            if (localName.equals(moduleTag)) {
                String name = attributes.getValue(nameAttr);
                currentGroup = new AudioFunctionGroup(name);
            } else if (localName.equals(functionTag)) {
                String name = attributes.getValue(nameAttr);
                String valuestring = attributes.getValue(valueAttr);
                // A missing or non-numeric value makes parseInt throw NumberFormatException, which
                // escapes parse unwrapped.
                int value = Integer.parseInt(valuestring);
                // Names the factory does not recognise yield null and are dropped. The function
                // element must sit inside a module, because currentGroup is only set there.
                if (AudioFunctionFactory.create(name, value) != null) {
                    currentGroup.addFunction(AudioFunctionFactory.create(name, value));
                }
            } else if (localName.equals(typeTag)) {
                String name = attributes.getValue(nameAttr);
                String value = attributes.getValue(valueAttr);
                // A type element with no name attribute makes this switch throw
                // NullPointerException, and unknown names fall through to default and are ignored.
                switch (name) {
                    case "recordSourceType":
                        config.setRecordSourceType(Integer.parseInt(value));
                        break;
                    case "streamType":
                        config.setStreamType(Integer.parseInt(value));
                        break;
                    case "ringStreamType":
                        config.setRingStreamType(Integer.parseInt(value));
                        break;
                    case "samplingRates":
                        config.setSamplingRates(value);
                        break;
                    case "equalizer":
                        config.setEqualizer(value);
                        break;
                    case "alarmType":
                        config.setAlarmType(Integer.parseInt(value));
                        break;
                    case "alarmInterval":
                        config.setAlarmInterval(Integer.parseInt(value));
                        break;
                    case "ecTailMs":
                        config.setEcTailMs(Integer.parseInt(value));
                        break;
                    case "enableAgc":
                        config.setEnableAgc(Integer.parseInt(value));
                        break;
                    case "useWebRtcAec":
                        config.setUseWebRtcAec(Integer.parseInt(value));
                        break;
                    case "useBluetoothScoRecord":
                        config.setUseBluetoothScoRecord(Integer.parseInt(value));
                        break;
                    case "usePipeline":
                        // parseBoolean yields true only for "true" in any letter case, so "1",
                        // "yes" or a missing value all set false.
                        config.setUsePipeline(Boolean.parseBoolean(value));
                        break;
                    default:
                        break;
                }
            } else if (localName.equals(tokenTag)) {
                String id = attributes.getValue(idAttr);
                int token = Integer.parseInt(id);
                // Each token element overwrites the previous one, so the last token in the
                // document wins.
                config.setToken(token);
            }
            super.startElement(uri, localName, qName, attributes);
        }

        public AudioConfig getConfig() {
            return config;
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }
    }

}

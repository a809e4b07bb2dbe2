/*
 * Builds and sends one multipart email through an authenticating SMTP host, with a UTF-8 subject
 * and body and an optional file attachment. The session logs in through MyAuthenticator built from
 * the given user and password, and Transport.send does the network work, so address, file or
 * connection failures reach the caller as the thrown exception.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 通过 SMTP 发送带附件的邮件（日志、网络检测报告）
 */
public class MailNew {

    /**
     * 发送一封带附件的邮件，失败时抛出异常
     *
     * @param from     发件人
     * @param to       收件人
     * @param smtpHost SMTP 服务器
     * @param user     登录用户名
     * @param password 登录密码
     * @param subject  主题
     * @param content  正文
     * @param filePath 附件路径，为空时不带附件
     */
    public void send_mail_file(String from, String to, String smtpHost, String user, String password,
            String subject, String content, String filePath) throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.auth", "true");
        // With mail.smtp.auth set to true the session logs in using the authenticator; only the
        // host is configured, so JavaMail's defaults apply to the port and connection settings.
        Session session = Session.getInstance(props, new MyAuthenticator(user, password));

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());

        // The body is always a multipart, even without an attachment, with the text as its first
        // part.
        Multipart multipart = new MimeMultipart();
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(content, "UTF-8");
        multipart.addBodyPart(textPart);

        // A null or empty filePath sends the text alone.
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            MimeBodyPart filePart = new MimeBodyPart();
            filePart.setDataHandler(new DataHandler(new FileDataSource(file)));
            // encodeText turns a non-ASCII file name into an RFC 2047 encoded word so clients can
            // display it; ASCII names stay as they are.
            filePart.setFileName(MimeUtility.encodeText(file.getName()));
            multipart.addBodyPart(filePart);
        }
        message.setContent(multipart);
        // Updates the MIME headers from the assembled content before sending.
        message.saveChanges();
        Transport.send(message);
    }
}

/*
 * Registration panel that collects an email and a password twice, validates them on the Swing
 * thread, and hands them to a background thread for Google-based sign-up. The Save handler checks
 * that the server is started, then checks the email, the password length and the confirmation, and
 * only then copies the fields into the shared config through setConfigParamFromUI.
 * processRegistration then runs on a worker thread in a named ThreadGroup, calls the OAuth token
 * request and maps the returned registration status to an error, a message or a view switch on the
 * running ServiceApp. Status text lives in errorPanel, where setError and setMessage each hide the
 * other's label so only one shows at a time.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class SignupForm extends JPanel {
    private static final long serialVersionUID = -8980792947473333440L;
    private JTextField regemailID;
    private JPasswordField regpasswordField;
    private JPasswordField regconfirmPassword;
    private JLabel message;
    private JLabel errorMessage;
    private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
    /**
     * Holds the one shared instance handed out by getSignUp; it stays null until the first call.
     */
    private static SignupForm signup = null;
    private final JButton okButton;
    /**
     * Strip across the top of the panel that holds the error icon, the success label and the error
     * label, all placed inside it by absolute bounds.
     */
    private JPanel errorPanel;
    private JLabel errorIcon;

    public JTextField getRegemailID() {
        return regemailID;
    }

    public void setRegemailID(JTextField regemailID) {
        this.regemailID = regemailID;
    }

    public JPasswordField getRegpasswordField() {
        return regpasswordField;
    }

    public void setRegpasswordField(JPasswordField regpasswordField) {
        this.regpasswordField = regpasswordField;
    }

    public JPasswordField getRegconfirmPassword() {
        return regconfirmPassword;
    }

    public void setRegconfirmPassword(JPasswordField regconfirmPassword) {
        this.regconfirmPassword = regconfirmPassword;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JPanel getErrorPanel() {
        return errorPanel;
    }

    /**
     * Hides the success message first so the two labels never show together in the shared
     * errorPanel, then shows the icon with the given text.
     */
    public void setError(String msg) {
        removeMessage();
        errorIcon.setVisible(true);
        errorMessage.setFont(messageFont);
        errorMessage.setText(msg);
        errorMessage.setVisible(true);

    }

    /**
     * Hides only the icon and the error text; the success label keeps its current visibility.
     */
    public void removeError() {
        errorIcon.setVisible(false);
        errorMessage.setVisible(false);
    }

    /**
     * Hides the error icon and text before showing the message, the mirror of setError.
     */
    public void setMessage(String msg) {
        removeError();
        message.setFont(messageFont);
        message.setText(msg);
        message.setVisible(true);
    }

    public void removeMessage() {
        message.setVisible(false);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * public constructor still lets other code build separate instances.
     */
    public static SignupForm getSignUp() {
        if (signup == null) {
            signup = new SignupForm();
        }
        return signup;
    }

    /**
     * Builds the whole layout; with the null layout set below, every child needs explicit bounds
     * or it is not drawn.
     */
    public SignupForm() {
        setOpaque(false);
        setBackground(new Color(248, 248, 255));
        setBounds(100, 100, 585, 506);
        setLayout(null);

        {
            // errorPanel is added before the labels placed in it, and setError and setMessage rely
            // on errorIcon, message and errorMessage having been created here.
            errorPanel = new JPanel();
            errorPanel.setOpaque(false);
            errorPanel.setBounds(0, 0, 570, 24);
            errorPanel.setLayout(null);

            add(errorPanel);
        }

        {
            errorIcon = new JLabel("errorIcon");
            errorIcon.setBounds(3, 1, 20, 22);
            errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
            errorIcon.setVisible(false);
            errorPanel.add(errorIcon);
        }

        regemailID = new JTextField();

        // The hint UI draws the watermark text in the given grey while the field is empty.
        regemailID.setUI(new HintTextFieldUI("Please enter email.", true, new Color(171,173,    179), Constant.WATERMARK_FONT));

        regemailID.setFocusable(true);
        regemailID.setBackground(Color.WHITE);
        regemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

        regemailID.setForeground(SystemColor.windowBorder);
        regemailID.setToolTipText("Please enter your gmail account");
        regemailID.setFont(new Font("Segoe UI", Font.PLAIN, 13));

        regemailID.setBounds(144, 114, 367, 32);
        regemailID.setMargin(new Insets(20, 5, 20, 20));

        add(regemailID);
        // Darkens the border to grey while the field has focus and restores the light border when
        // focus leaves; the two password fields below use the same pair of listeners.
        regemailID.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                regemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

            }

            @Override
            public void focusGained(FocusEvent e) {
                regemailID.setBorder(new LineBorder(Color.gray, 1, false));

            }

        });
        regemailID.setColumns(10);

        JLabel lblNewLabel_1 = new JLabel("  Email :");
        lblNewLabel_1.setForeground(new Color(51, 51, 51));
        lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
        lblNewLabel_1.setBounds(82, 116, 52, 30);
        add(lblNewLabel_1);

        regpasswordField = new JPasswordField();

        // The confirm field below uses the same hint, colour and font, so both password boxes look
        // alike.
        regpasswordField.setUI(new HintPasswordFieldUI("minimum 6 characters", true, new Color(171,173,179),Constant.WATERMARK_FONT));

        regpasswordField.setBackground(Color.WHITE);

        regpasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
        regpasswordField.setForeground(SystemColor.windowBorder);
        regpasswordField.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        regpasswordField
                .setToolTipText("Enter password  at least one digit,one upper case, one lower case and one special letter.");

        regpasswordField.setBounds(144, 157, 367, 32);
        add(regpasswordField);

        regpasswordField.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                regpasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

            }

            @Override
            public void focusGained(FocusEvent e) {
                regpasswordField.setBorder(new LineBorder(Color.gray, 1, false));

            }

        });

        JLabel label_high_res = new JLabel("");
        label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
        label_high_res.setIcon(new ImageIcon(SignupForm.class.getResource("/images/High-res-logo.png")));
        label_high_res.setBounds(221, 257, 328, 58);

        JLabel lblPassword = new JLabel("  Password :");
        lblPassword.setForeground(new Color(51, 51, 51));
        lblPassword.setFont(OSDetector.linkAndSubHeadingFont());
        lblPassword.setBounds(64, 159, 82, 30);
        add(lblPassword);

        regconfirmPassword = new JPasswordField();
        regconfirmPassword.setUI(new HintPasswordFieldUI("minimum 6 characters",true,new Color(171,173,179),Constant.WATERMARK_FONT));
        regconfirmPassword.setBackground(Color.WHITE);

        regconfirmPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
        regconfirmPassword.setForeground(SystemColor.windowBorder);
        regconfirmPassword.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        regconfirmPassword
                .setToolTipText("Enter password  at least one digit,one upper case, one lower case and one special letter.");

        regconfirmPassword.setBounds(144, 200, 367, 32);
        add(regconfirmPassword);

        regconfirmPassword.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                regconfirmPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

            }

            @Override
            public void focusGained(FocusEvent e) {
                regconfirmPassword.setBorder(new LineBorder(Color.gray, 1, false));

            }

        });

        JLabel lblconfirmPassword = new JLabel("  Confirm Password :");
        lblconfirmPassword.setForeground(new Color(51, 51, 51));
        lblconfirmPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
        lblconfirmPassword.setBounds(3, 202, 135, 30);
        add(lblconfirmPassword);

        okButton = new JButton("Save");
        okButton.setToolTipText("Save");
        okButton.setFocusable(false);
        okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        okButton.setMargin(new Insets(2, 28, 2, 14));
        okButton.setRolloverIcon(new ImageIcon(SignupForm.class.getResource("/images/create_hover.png")));
        okButton.setDisabledIcon(new ImageIcon(SignupForm.class.getResource("/images/create_hover.png")));
        okButton.setIcon(new ImageIcon(SignupForm.class.getResource("/images/create.png")));
        // Runs on the Swing event thread; every failed check shows an error and returns before any
        // config value is changed.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // When the server is not running, the server's own response is shown as the error
                // and the form is left untouched.
                if (!ObvoRiaApp.isServerStarted) {
                    ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
                    return;
                }

                // The config object is fetched before validation, but it is only written to after
                // every check below has passed.
                final IConfigFile config = ConfigFile.getConfigFile(false);

                // Email Pattern Validator
                if (!Validation.isValidEmail(regemailID.getText())) {
                    // The email check runs first, so with a bad email the password fields are not
                    // looked at.
                    setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
                    return;
                }
                // Password length check
                else if (regpasswordField.getText().trim().length() < 6) {

                    // Length is counted after trimming, so "  abc  " counts as 3 and is rejected;
                    // "abcdef" counts as 6 and passes, yet the untrimmed text is what gets
                    // compared and stored.
                    setErrors("Please enter a valid password (minimum six characters required)");
                    return;
                } else if (!regconfirmPassword.getText().equals(regpasswordField.getText())) {

                    // The comparison is exact and case-sensitive, so "Secret1" and "secret1" do
                    // not match.
                    setErrors("The set of Confirm password and password you entered do not match");
                    return;

                }

                okButton.enable();

                // Copies the field values into config and starts the worker thread; it reads the
                // fields synchronously, so clearing them right afterwards does not affect the
                // registration.
                setConfigParamFromUI(config);

                // Empties the form and hides any earlier error once the request has been handed
                // off.
                regemailID.setText("");
                regpasswordField.setText("");
                regconfirmPassword.setText("");
                removeError();

            }
        });

        okButton.setBounds(144, 259, 73, 32);
        add(okButton);
        okButton.setActionCommand("OK");

        // Styled as a blue text link: no border, no filled background, and a darker blue while the
        // pointer is over it.
        final JButton cancelButton = new JButton("Cancel");
        cancelButton.setForeground(new Color(67, 154, 234));
        cancelButton.setFocusable(false);
        cancelButton.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
        cancelButton.setOpaque(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setBorder(null);

        cancelButton.setBorderPainted(false);
        cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cancelButton.setIcon(null);

        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                regemailID.setText("");
                regpasswordField.setText("");
                regconfirmPassword.setText("");
                removeError();
                // Clears the inputs and the error before switching away, so the form is empty if
                // the user comes back to it.
                ServiceApp.getRuningServiceApp().loadSignInView();

            }
        });
        cancelButton.addMouseListener(new MouseAdapter() { // hover color
                    @Override
                    public void mouseExited(MouseEvent arg0) {
                        cancelButton.setForeground(new Color(67, 154, 234));
                    }

                    @Override
                    public void mouseEntered(MouseEvent arg0) {
                        cancelButton.setForeground(new Color(41, 121, 212));
                    }
                });
        cancelButton.setBounds(215, 259, 115, 32);
        add(cancelButton);

        JLabel lblNewUser = new JLabel("New to ObvoRia?");
        lblNewUser.setForeground(new Color(51, 51, 51));
        lblNewUser.setFont(Constant.HEADING_FONT);
        lblNewUser.setBounds(3, 57, 160, 26);
        add(lblNewUser);

        JLabel label = new JLabel("");
        label.setIcon(new ImageIcon(SignupForm.class.getResource("/images/logo_2.png")));
        label.setBounds(225, 263, 125, 44);
        label.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                    }
                });

        // One-pixel-high grey panels act as horizontal divider lines between the sections.
        Panel panel = new Panel();
        panel.setBackground(new Color(204, 204, 204));
        panel.setForeground(new Color(255, 255, 255));
        panel.setBounds(5, 83, 564, 1);
        add(panel);

        Panel panel_1 = new Panel();
        panel_1.setForeground(new Color(255, 255, 255));
        panel_1.setBackground(new Color(204, 204, 204));
        panel_1.setBounds(25, 361, 530, 1);

        {
            // Sits at x=144 inside errorPanel, right of where the error icon and text start, and
            // stays hidden until setMessage shows it.
            message = new JLabel("Uploaded successfully...");
            message.setVisible(false);
            message.setForeground(new Color(34, 139, 34));
            message.setFont(new Font("Segoe UI", Font.PLAIN, 12));
            message.setBounds(144, 0, 425, 20);

            errorPanel.add(message);
        }

        {
            // Starts at x=22, just right of the 20-pixel-wide error icon at x=3, so the icon and
            // text read as one line.
            errorMessage = new JLabel("Error connecting internet..");
            errorMessage.setVisible(false);
            errorMessage.setForeground(new Color(51, 51, 51));
            errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
            errorMessage.setBounds(22, 2, 538, 20);

            errorPanel.add(errorMessage);
        }

        // Red asterisks beside the three labels mark the required fields.
        JLabel label_1 = new JLabel("*");
        label_1.setForeground(new Color(255, 0, 0));
        label_1.setBounds(82, 124, 11, 14);
        add(label_1);

        JLabel lblNewLabel = new JLabel("*");
        lblNewLabel.setForeground(new Color(255, 0, 0));
        lblNewLabel.setBounds(64, 166, 11, 14);
        add(lblNewLabel);

        JLabel lblNewLabel_2 = new JLabel("*");
        lblNewLabel_2.setForeground(new Color(255, 0, 0));
        lblNewLabel_2.setBounds(3, 209, 11, 14);
        add(lblNewLabel_2);

        // Lets an existing user switch to the sign-in view without going through validation.
        JButton btnSignIn = new JButton("Sign In");
        btnSignIn.setToolTipText("Sign in");
        btnSignIn.setFocusable(false);
        btnSignIn.setMargin(new Insets(2, 28, 2, 14));
        btnSignIn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnSignIn.setRolloverIcon(new ImageIcon(SignupForm.class.getResource("/images/sing-in2.png")));
        btnSignIn.setDisabledIcon(new ImageIcon(SignupForm.class.getResource("/images/sing-in2.png")));
        btnSignIn.setIcon(new ImageIcon(SignupForm.class.getResource("/images/sing-in1.png")));

        btnSignIn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                ServiceApp.getRuningServiceApp().loadSignInView();
            }
        });
        btnSignIn.setBounds(144, 402, 73, 32);
        add(btnSignIn);

        JLabel lblLogin = new JLabel("Already a member?");
        lblLogin.setForeground(new Color(51, 51, 51));
        lblLogin.setFont(Constant.HEADING_FONT);
        lblLogin.setBounds(4, 329, 160, 20);
        add(lblLogin);

        JPanel panel_2 = new JPanel();
        panel_2.setForeground(new Color(255, 255, 255));
        FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
        flowLayout.setVgap(0);
        flowLayout.setHgap(0);
        panel_2.setBorder(null);
        panel_2.setBackground(new Color(204, 204, 204));
        panel_2.setBounds(3, 354, 564, 1);
        add(panel_2);

    }

    /**
     * Shows the processing indicator, fills config from the fields and starts the registration
     * worker; it returns at once without waiting for the result.
     */
    public void setConfigParamFromUI(IConfigFile config) {

        ServiceApp.getRuningServiceApp().setProcessing("Please Wait......");

        // Drive type is reset first so a value left over from an earlier attempt does not carry
        // into a non-Gmail registration.
        config.setDriveType(null);

        config.setEmailID(regemailID.getText());
        if (regemailID.getText().trim().endsWith("gmail.com"))
            config.setDriveType("GOOGLE");

        config.setPassword(regpasswordField.getText());

        config.setMessage("Registration");

        // The worker runs in its own named group, and the audit helper is registered with that
        // group before the thread starts in it.
        ThreadGroup group = new ThreadGroup("regestration");

        AuditHelper auditHelper = new AuditHelper("BTN_OK_REGISTRATION", "REGISTRATION");
        AuditHelper.setUserActions(group, auditHelper);
        new Thread(group, new loadRegistrationProcess(config)).start();
    }

    /**
     * Runnable that carries the filled config over to the worker thread and calls
     * processRegistration with it.
     */
    class loadRegistrationProcess implements Runnable {
        IConfigFile configFile = null;

        loadRegistrationProcess(IConfigFile configFile) {
            this.configFile = configFile;
        }

        public void run() {
            processRegistration(configFile);
        }
    }

    /**
     * Runs off the Swing thread; every path that ends without an exception calls setDone(true),
     * and the catch block does the same.
     */
    public void processRegistration(IConfigFile configFile) {
        ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
        try {

            // Asks Google OAuth for tokens in "Registration" mode; the returned config, or null,
            // decides which branch below runs.
            configFile = OAuthUtils.googleAuth().getTokens(null, null, configFile, "Registration");

            if (configFile != null) {
                // The registration status string chooses the outcome; each named status shows its
                // own error and clears the config so no partial data stays behind.
                if ("REGISTRED".equals(configFile.getRegistred())) {
                    serviceApp
                            .setError("This emailID is already registred. Please register with another gmailID.");
                    configFile.clearConfig();

                }else if ("REGISTRED_ACCOUNT".equals(configFile.getRegistred())) {
                    serviceApp
                            .setError("This email is already associated with another account.");
                    configFile.clearConfig();

                }

                else if ("UN_ACTIVATED".equals(configFile.getRegistred())) {
                    // Besides the error, this shows the activation link on the login form so the
                    // user can ask for the activation email again.
                    serviceApp.setError(10000,
                            "Your account is inactive. Click \"Resend Activate email\" to get activation email again.");
                    serviceApp.getLoginForm().getActivateAccountLabel().setVisible(true);
                    configFile.clearConfig();

                } else if (configFile.getRegistred() != null
                        && (configFile.getRequestToken() == null || configFile.getAccessToken() == null)) {
                    // A non-null status with a missing request or access token counts as a started
                    // but unconfirmed sign-up: the sign-in view loads and the user is told to
                    // check their email.
                    ServiceApp.getRuningServiceApp().loadSignInView();
                    serviceApp.getLoginForm().getActivateAccountLabel().setVisible(true);
                    serviceApp
                            .setMessage("Please check your registered email address to complete the registration process.");

                    configFile.clearConfig();
                } else {
                    // Reached when the status is null, or when it is an unlisted value and both
                    // tokens are present; the config is cleared and the tray reports that the
                    // server is not responding.
                    configFile.clearConfig();
                    serviceApp.removeProcessing();
                    TrayApp.getRunningwsca().serverNotResponding();
                }

            } else {
                // A null result only removes the processing indicator and shows no error.
                serviceApp.removeProcessing();
            }

            ServiceApp.getRuningServiceApp().setDone(true);

        } catch (Exception e) {
            // setDone(true) and removal of the processing indicator are repeated here so a failed
            // request does not leave the UI waiting.
            ServiceApp.getRuningServiceApp().setDone(true);
            serviceApp.removeProcessing();
            serviceApp.setError("Registration could not be completed. Please try again.");
            e.printStackTrace();
        }

    }

    /**
     * Hands the message to a CommonErrorClass instance and runs it on a fresh thread, so the
     * caller returns without waiting for it.
     */
    public void setErrors(final String msg) {
        CommonErrorClass commonErr = new CommonErrorClass();
        commonErr.setError(msg);
        
        Thread th = new Thread(commonErr);
        th.start();
    }
}
